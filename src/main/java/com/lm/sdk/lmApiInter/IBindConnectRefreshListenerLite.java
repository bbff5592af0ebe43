package com.lm.sdk.lmApiInter;

import com.lm.sdk.mode.SystemControlLiteBean;

/**
 * Bind, connect and refresh handshakes of LmAPILite.
 */
public interface IBindConnectRefreshListenerLite {
    void appBind(SystemControlLiteBean bean);

    void appConnect(SystemControlLiteBean bean);

    void appRefresh(SystemControlLiteBean bean);
}
