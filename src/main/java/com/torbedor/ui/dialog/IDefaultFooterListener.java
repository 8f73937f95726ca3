package com.torbedor.ui.dialog;

/**
 * Receives a dialog's button events (an event code and optional data).
 */
public interface IDefaultFooterListener {
    void onEvent(int event, Object data);
}
