// Stand-in for Tencent XG push (its server is not rebuilt): what a registration tells its caller.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
