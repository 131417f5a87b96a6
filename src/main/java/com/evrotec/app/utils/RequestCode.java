/*
 * Holds request codes for starting activities for a result; each value is distinct, so a returning
 * result can be matched to its request.
 */
package com.evrotec.app.utils;

/**
 * activity请求码管理
 */
public final class RequestCode {
    //银联支付结果返回
    public static final int UNIONPAY_RESULT = 10;
    public static final int CMB_RESULT = 103;
    //ISV支付结果返回
    public static final int ISVPAY_RESULT = 104;

    public static final int CAMERA=105;

    public static final int WEB_PAY=107;

    public static final int WEB_VIEW_OPEN =116;

    public static final int WEB_VIEW_CLOSE_REFRESHPARENT=117;

    public static final int WEB_VIEW_OPEN_PDF =118;
}
