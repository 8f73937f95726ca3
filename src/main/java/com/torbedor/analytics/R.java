package com.torbedor.analytics;

public final class R {

    public static final class id {
        public static final int zy_analytics_tag_view_activity = 2131297255;
        public static final int zy_analytics_tag_view_fragment_name = 2131297256;
        public static final int zy_analytics_tag_view_fragment_name2 = 2131297257;
        public static final int zy_analytics_tag_view_id = 2131297258;
        public static final int zy_analytics_tag_view_ignored = 2131297259;
        public static final int zy_analytics_tag_view_onclick_timestamp = 2131297260;
        public static final int zy_analytics_tag_view_properties = 2131297261;
        public static final int zy_analytics_tag_view_tree_observer_listeners = 2131297262;
        public static final int zy_analytics_tag_view_value = 2131297263;
        public static final int zy_analytics_tag_view_webview = 2131297264;
        public static final int zy_analytics_tag_view_webview_visual = 2131297265;
    }
}
