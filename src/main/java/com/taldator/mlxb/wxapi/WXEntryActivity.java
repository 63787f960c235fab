/*
 * Receives WeChat SDK responses for login authorization and payment, forwards login outcomes to
 * Lua through function handles held in ShareParams, and hands control straight back to
 * UnityPlayerActivity. onCreate and onNewIntent pass the incoming intent to the SDK, which then
 * calls onReq or onResp. onResume starts UnityPlayerActivity and finishes this activity, so it
 * lives only long enough to dispatch a response.
 */
package com.taldator.mlxb.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taldator.dbzj.ShareParams;
import com.taldator.dbzj.UnityPlayerActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler{	
 	
 	private IWXAPI api;
 	private static final String TAG = "回调";
	// 授权响应中期望的state，只有匹配时才取用code
	private static final String EXPECTED_STATE = "texaspoker";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);				
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, ShareParams.APP_ID);
		try
		{
			// 处理微信传入的请求或响应
			api.handleIntent(getIntent(), this);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume follows onCreate or onNewIntent, so the response is already dispatched before
		// this activity returns to the game screen and closes.
		startActivity(new Intent(WXEntryActivity.this, UnityPlayerActivity.class));
		finish();
	}	
	
	@Override
	protected void onNewIntent(Intent intent)
	{		
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent before the SDK handles it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	public void onReq(BaseReq req)
	{
		Toast.makeText(this, "微信请求 = " + req.getType(), Toast.LENGTH_LONG).show();
	}
	
	public void onResp(BaseResp resp)
	{
		String result = "";
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
		{
			switch (resp.errCode)
			{
			case BaseResp.ErrCode.ERR_OK:
				result = "发送成功";
				SendAuth.Resp sendResp = (SendAuth.Resp)resp;				
				// A response whose state differs from EXPECTED_STATE is dropped with no Lua call
				// and no toast.
				if(!sendResp.state.equals(EXPECTED_STATE))
				{
					return;
				}
				// Lua gets "success" on callback_event first, then the code on callback_code; the
				// code is also kept in ShareParams.code.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ShareParams.callback_event,"success");
				ShareParams.code = sendResp.code;
				Log.e(TAG, "---------获得code-----------------");			
				// 把code传给lua
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ShareParams.callback_code,ShareParams.code);						
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "发送取消";
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ShareParams.callback_event,"cancel");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "发送被拒绝";
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ShareParams.callback_event,"reject");
					break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				result = "不支持错误";
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ShareParams.callback_event,"error");
				break;
			// Other error codes only show a toast and send no event to Lua.
			default:
				result = "发送返回";
				break;
			}
		}
		// Payment results reach no Lua callback: success only shows a toast, and failure shows the
		// error code and finishes the activity.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			if (resp.errCode == BaseResp.ErrCode.ERR_OK)
			{
				result = "支付成功";
				
			} else
			{
				Toast.makeText(this, "error:" + resp.errCode,Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		if (result.length() > 0)
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
}
