/*
 * Combines IJNIPaintInfoBar with IProvider so the Router can resolve the painter at IMPL_PATH.
 */
package com.torbedor.app.api;

import com.torbedor.iReader.JNI.graphics.IJNIPaintInfoBar;
import com.torbedor.router.api.IProvider;

public interface IPaintInfoBarProvider extends IJNIPaintInfoBar, IProvider {
    String IMPL_PATH = "/app/IPaintInfoBarProviderImpl";
}
