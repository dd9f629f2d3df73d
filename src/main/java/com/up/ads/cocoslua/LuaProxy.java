/*
 * Bridges Lua scripts in a Cocos2d-x game to the ad SDK facade inherited from BaseProxy. Lua
 * passes integer function handles. One-shot handlers answer once through Cocos2dxLuaJavaBridge and
 * then release the handle. The long-lived delegate stored by setInvokeDelegate is kept and
 * receives every SDK event as a text message through polyProxyCallback. Calls into Lua are posted
 * with runOnGLThread when the host activity is a Cocos2dxActivity, and are made directly
 * otherwise. initSDKByZone finds the activity, binds polyProxyCallback and sets hasInited; later
 * calls made while an activity is present only answer success.
 */
package com.up.ads.cocoslua;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.up.ads.UPAdsSdk;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.Helper;
import com.up.ads.unity.BaseProxy;
import com.up.ads.unity.PolyProxyCallback;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaProxy extends BaseProxy {
	/**
	 * Set by the first setInvokeDelegate call; while it is false, polyProxyCallback drops every
	 * SDK event.
	 */
	private static boolean isLuaCallbackValid;
	/**
	 * Lua handle of the event delegate; doInvokeMessageToLua calls it without releasing it, so the
	 * same handle serves every event.
	 */
	private static int luaCallback;
	private static boolean hasInited;
	
	/**
	 * Guard and handle for the single interstitial-ready query in flight; a stored handle of 0 is
	 * never replaced or released by a later call.
	 */
	private static boolean isWaitingInterReady;
	private static int mInterReadyLuaCallback = 0;

    public static void setInvokeDelegate(final int callback){
    	unityLogi("PolyProxy ===>", "setInvokeDelegate callback: " + callback);
    	unityLogi("PolyProxy ===>", "setInvokeDelegate hasInited: " + hasInited);
    	unityLogi("PolyProxy ===>", "setInvokeDelegate isLuaCallbackValid: " + isLuaCallbackValid);
		// If a delegate is already held, a different handle replaces it and the old one is
		// released, on the GL thread when possible. Passing the same handle again does nothing.
		// The first call only stores the handle and marks it valid.
		if(luaCallback != callback && isLuaCallbackValid){
			final int realease = luaCallback;
			luaCallback = callback;
			Activity act = getActivity();
			if(act != null){
        		if(act instanceof Cocos2dxActivity){
        			final Cocos2dxActivity cocos2dxActivity = ((Cocos2dxActivity)act);
        			cocos2dxActivity.runOnGLThread(new Runnable() {
        				
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.releaseLuaFunction(realease);
						}
					});
        		}else{
        			Cocos2dxLuaJavaBridge.releaseLuaFunction(realease);
        		}
        	}else{
        		Cocos2dxLuaJavaBridge.releaseLuaFunction(realease);
        	}
		}else{
			if(!isLuaCallbackValid){
				luaCallback = callback;
				isLuaCallbackValid = true;
			}
		}
    }
    
    /**
     * Whichever branch runs, the callback handle is answered once and then released: "success" on
     * a repeat call, otherwise "success" or "fail" depending on whether an activity was found.
     */
    public static void initSDKByZone(int appInstanceID,final int callback){
    	final Activity act = getActivity();
    	if(hasInited && act != null){
    		unityLogi("PolyProxy ===>", "initSDKByZone has be called, need not to be called again!");
	    	if(act instanceof Cocos2dxActivity){
    			final Cocos2dxActivity cocos2dxActivity = ((Cocos2dxActivity)act);
    			cocos2dxActivity.runOnGLThread(new Runnable() {
    				
					@Override
					public void run() {
						try{
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "success");
							Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
						}catch(Throwable e){
			    			e.printStackTrace();
			    		}
					}
				});
    		}else{
    			try{
        			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "success");
    				Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
        		}catch(Throwable e){
        			e.printStackTrace();
        		}
    		}
    	}else{
    		// appInstanceID is only logged here and passed on to bindSDKWithPolyProxyCallback.
    		unityLogi("PolyProxy ===>", "iniSDK, sGameObjectName :" + appInstanceID + "，callback " + callback);
    		tryToGetGameActivity();
    		Activity act_ = getActivity();
    		if(act_ != null){
    			bindSDKWithPolyProxyCallback(act_, appInstanceID, polyProxyCallback);
    			BaseProxy.setGameEngineType(23);
    			//初始化插页的默认焦点状态（当程序启动时，主程序将获得焦点！）
				BaseProxy.setApplicationDefaultFoucus(true);
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "success");
    			// hasInited is set only when an activity was found, so a call made before any
    			// activity exists can be repeated and will try the binding again.
    			hasInited = true;
    		}else{
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "fail");
    		}
    		Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
    	}
    }
    
    /**
     * Forwards all seven arguments unchanged to initAbtConfigJson on a worker-pool thread, so the
     * Lua caller returns at once.
     */
    protected static void initAbtConfigJsonForLua(final String gameAccountId,final boolean completeTask,final int isPaid,final String promotionChannelName,
			   final String gender,final int age,final String tags){
    	Helper.runInWorkThreadPool(new Runnable() {
    		public void run() {
    			unityLogi("PolyProxy ===>", "call initAbtConfigJson()");
    			initAbtConfigJson(gameAccountId, completeTask, isPaid, promotionChannelName, gender,age,tags);
        	}
        });
    }
    
    /**
     * Searches only when no activity is stored yet: first by reflection on Cocos2dxActivity, then
     * through getCurrentActivity. Lifecycle callbacks are registered only on this path, so later
     * calls made once an activity is stored register nothing more.
     */
    private static void tryToGetGameActivity(){
    	Activity act = getActivity();
		if(act == null){
			ivokeUnityActivity();
			act = getActivity();
			if(act == null){
				act = getCurrentActivity();
				if(act != null){
					setActivity(act);
				}
			 }
			 if(act != null){
				// registerActivityLifecycleCallbacks needs API level 14, hence the version check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					act.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
						public void onActivityStopped(Activity activity) {
						}
						public void onActivityStarted(Activity activity) {
						}
						public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
						}
						// Only resume and pause of the stored activity become focus changes;
						// events from other activities are ignored.
						public void onActivityResumed(Activity activity) {
							if(activity == getActivity()){
								onApplicationFocus(true);
							}
						}
						public void onActivityPaused(Activity activity) {
							if(activity == getActivity()){
								onApplicationFocus(false);
							}
						}
						public void onActivityDestroyed(Activity activity) {
						}
						public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						}
					});
				}
		     }
		}
    }
	
	/**
	 * Reads the static sContext field of Cocos2dxActivity. If that value is not a
	 * Cocos2dxActivity, it scans the declared fields for the first one typed Activity or
	 * Cocos2dxActivity and stops there, whether or not that value was usable. Any reflection
	 * failure is printed and leaves the activity unset.
	 */
	private static void ivokeUnityActivity(){
		try{
			Class<?> cocostClass = null;
			if(cocostClass == null){
				unityLogi("PolyProxy ===>", "try to load Cocos2dxActivity class");
				cocostClass = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
			}
			if(cocostClass != null){
				unityLogi("PolyProxy ===>", "try to get cocos2dxActivity's sContext field");
				Field contextField= cocostClass.getDeclaredField("sContext");
				contextField.setAccessible(true);
				final Object obj = contextField.get(null);
				if(obj != null && obj instanceof Cocos2dxActivity){
					unityLogi("PolyProxy ===>", "find the currentActivity is org.cocos2dx.lib.Cocos2dxActivity");
					setActivity((Cocos2dxActivity)obj);
					return;
				}else{
					unityLogi("PolyProxy ===>", "will find the currentActivity in all fields.");
					Field[] fields = cocostClass.getDeclaredFields();
					if(fields != null){
						for(Field field : fields){
							final String typeName = field.getType().getName();
							unityLogi("PolyProxy ===>", typeName);
							if(typeName.equals("android.app.Activity") || typeName.equals("org.cocos2dx.lib.Cocos2dxActivity")){
								field.setAccessible(true);
								Object object = field.get(null);
								if(object != null && object instanceof Cocos2dxActivity){
									unityLogi("PolyProxy ===>", "find the currentActivity");
									setActivity((Cocos2dxActivity)object);
								}
								unityLogi("PolyProxy ===>", "has found the currentActivity");
								return;
							}
						}
					}
				}
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Both debug screens are opened from a worker-pool thread, and nothing is reported back to
	 * Lua.
	 */
	protected static void showRewardDebugActivity(){
    	Helper.runInWorkThreadPool(new Runnable() {
    		public void run() {
    			unityLogi("PolyProxy ===>", "call showVideoDebugActivity()");
    			showVideoDebugActivity();
        	}
        });
	}
	
	protected static void showInterstitialDebugActivityForLua(){
    	Helper.runInWorkThreadPool(new Runnable() {
    		public void run() {
    			unityLogi("PolyProxy ===>", "call showInterstitialDebugActivity()");
    			showInterstitialDebugActivity();
        	}
        });
	}
	
	/**
	 * Only one query runs at a time. A call that arrives while one is pending starts no work. If
	 * the stored handle is positive and differs from the new one, the stored handle is released
	 * and replaced. For example, with 5 pending and a new call passing 7, handle 5 is released and
	 * the answer goes to 7.
	 */
	protected static synchronized void isInterstitialReadyForLua(final String cpPlaceId,final int luaCallback){
		if(isWaitingInterReady){
			if(mInterReadyLuaCallback != luaCallback && mInterReadyLuaCallback > 0){
				final int releaseLua = mInterReadyLuaCallback;
				mInterReadyLuaCallback = luaCallback;
				Cocos2dxLuaJavaBridge.releaseLuaFunction(releaseLua);
			}
			return;
		}
		isWaitingInterReady = true;
		mInterReadyLuaCallback = luaCallback;
    	Helper.runInWorkThreadPool(new Runnable() {
    		public void run() {
    			unityLogi("PolyProxy ===>", "call isInterstitialReadyForLua(" + mInterReadyLuaCallback + ")");
    			// The readiness check runs on the worker thread, and Lua receives the string
    			// "true" or "false".
    			final boolean ready = BaseProxy.isInterstitialReady(cpPlaceId);
    			try{
					Activity act = getActivity();
					if(act != null && act instanceof Cocos2dxActivity){
						final Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity)act;
						cocos2dxActivity.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								try{
									// The handle is read at delivery time, so a handle swapped in
									// by a later call while this runnable waited receives this
									// result.
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mInterReadyLuaCallback, ready ? "true" : "false");
									Cocos2dxLuaJavaBridge.releaseLuaFunction(mInterReadyLuaCallback);
									isWaitingInterReady = false;
									unityLogi("PolyProxy ===>", "call isInterstitialReadyForLua release(" + mInterReadyLuaCallback + ")");
								}catch(Throwable e){
					    			e.printStackTrace();
					    		}
							}
						});
					}else{
						// Taken with the flag under the lock, so a query swapping in its handle
						// either gets this answer or starts a query of its own.
						final int handle;
						synchronized (LuaProxy.class) {
							handle = mInterReadyLuaCallback;
							isWaitingInterReady = false;
						}
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handle, ready ? "true" : "false");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(handle);
					}
				}catch(Throwable e){
	    			e.printStackTrace();
	    		}
        	}
        });
	}
	
	/**
	 * The customer id is passed to the SDK only once an activity is known; otherwise the call is
	 * only logged.
	 */
	public static void setCustomerIdForLua(String androidid){
    	tryToGetGameActivity();
    	Activity act = getActivity();
    	if(act == null){
    		unityLogi("PolyProxy ===>", "Fail to Call setCustomerIdForLua, because of the activity object is not got.");
    	}else{
    		UPAdsSdk.setCustomerId(androidid);
    	}
    }
	
	protected static void showInterstitialForLua(final String cpPlaceId){
    	Helper.runInWorkThreadPool(new Runnable() {
    		public void run() {
    			unityLogi("PolyProxy ===>", "call showInterstitialForLua()");
    			showInterstitial(cpPlaceId);
        	}
        });
	}
    
    /**
     * Maps the Lua integer onto the SDK enum: 1 to Accepted, 2 to Defined, and any other value,
     * including 0 or negatives, to Unkown.
     */
    protected static void updateAccessPrivacyInfoStatus(int status){
    	tryToGetGameActivity();
    	Activity act = getActivity();
    	if(act == null){
    		unityLogi("PolyProxy ===>", "Fail to Call updateAccessPrivacyInfoStatus, because of the activity object is not got.");
    	}else{
    		if(status == 1){
    			UPAdsSdk.updateAccessPrivacyInfoStatus(act.getApplicationContext(), AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
    		}else if(status == 2){
    			UPAdsSdk.updateAccessPrivacyInfoStatus(act.getApplicationContext(), AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
    		}else{
    			UPAdsSdk.updateAccessPrivacyInfoStatus(act.getApplicationContext(), AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown);
    		}
    	}
    }
    
    //0 未知权限状态  1表示同意隐私政策  2表示不同意隐私政策
    protected static int getAccessPrivacyInfoStatus(){
    	// Stays 0 when no activity is found or when the SDK returns neither of the two matched
    	// statuses.
    	int ret = 0;
    	tryToGetGameActivity();
    	Activity act = getActivity();
    	if(act == null){
    		unityLogi("PolyProxy ===>", "Fail to Call getAccessPrivacyInfoStatus, because of the activity object is not got.");
    	}else{
    		AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum status = UPAdsSdk.getAccessPrivacyInfoStatus(act);
    		if(status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted){
    			ret = 1;
    		}else if(status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined){
    			ret = 2;
    		}
    	}
    	return ret;
    }
    
    /**
     * Bridge exceptions are printed, not rethrown; if the call itself throws, the release is
     * skipped as well.
     */
    private static void callLuaFuctionWithString(final int luaCallback,final String value,boolean isRelease){
    	try{
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, value);
			if(isRelease){
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
    }
    
    /**
     * With no activity, Lua receives "0" at once. Otherwise the handle is answered and released in
     * whichever SDK callback fires, and these calls are not posted through runOnGLThread.
     */
    protected static void notifyAccessPrivacyInfoStatus(final int callback){
    	tryToGetGameActivity();
    	Activity act = getActivity();
    	if(act == null){
    		Log.i("PolyProxy ===>", "Fail to Call notifyAccessPrivacyInfoStatus, because of the activity object is not got.");
    		callLuaFuctionWithString(callback, "0", true);
    		return;
    	}
    	UPAdsSdk.notifyAccessPrivacyInfoStatus(act.getApplicationContext(), new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
			
			@Override
			public void onAccessPrivacyInfoDefined() {
				callLuaFuctionWithString(callback, "2", true);//用户不同意权限
			}
			
			@Override
			public void onAccessPrivacyInfoAccepted() {
				callLuaFuctionWithString(callback, "1", true);//用户同意权限
			}
		});
    }
    
    protected static void isEuropeanUnionUser(final int callback){
    	tryToGetGameActivity();
    	Activity act = getActivity();
    	// With no activity, the callback is answered "false" and released.
    	if(act == null){
    		unityLogi("PolyProxy ===>", "Fail to Call isEuropeanUnionUser, because of the activity object is not got.");
    		callLuaFuctionWithString(callback, "false", true);
    	}else{
    		// The boolean result is sent as the text "true" or "false" and the handle is released,
    		// on the GL thread when the activity is a Cocos2dxActivity.
    		UPAdsSdk.isEuropeanUnionUser(act.getApplicationContext(), new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
				
				@Override
				public void isEuropeanUnionUser(final boolean isEuropeanUnionUser) {
					Activity act = getActivity();
		    		if(act != null && act instanceof Cocos2dxActivity){
		    			final Cocos2dxActivity cocos2dxActivity = ((Cocos2dxActivity)act);
		    			cocos2dxActivity.runOnGLThread(new Runnable() {
		    				
							@Override
							public void run() {
								try{
									callLuaFuctionWithString(callback, ""+isEuropeanUnionUser, true);
									Log.i("===>", "isEuropeanUnionUser finish:"+isEuropeanUnionUser);
								}catch(Throwable e){
					    			e.printStackTrace();
					    		}
							}
						});
		    		}else{
		    			try{
		    				callLuaFuctionWithString(callback, ""+isEuropeanUnionUser, true);
		    				Log.i("===>", "isEuropeanUnionUser finish:"+isEuropeanUnionUser);
		    			}catch(Throwable e){
		        			e.printStackTrace();
		        		}
		    		}
				}
			});
    	}
    }
	
	/**
	 * Uses the shared delegate handle rather than a per-call one, and never releases it, so the
	 * handle stays valid for the next event.
	 */
	private static void doInvokeMessageToLua(final String jsontext) {
		Activity act = getActivity();
		if (act != null && act instanceof Cocos2dxActivity) {
			final Cocos2dxActivity cocos2dxActivity = ((Cocos2dxActivity) act);
			cocos2dxActivity.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					try {

						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								luaCallback, jsontext);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// 直接使用luaBridge进行调用
			try {
				
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback,
						jsontext);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
    
    private static boolean CALLBACK_IN_GL_THREAD = false;
    /**
     * Builds comma-separated text from three labelled fields. For example, function "onLoaded", a
     * null cpadsid and message "ok" give "callname:onLoaded,cpadsid:,message:ok".
     */
    private static PolyProxyCallback polyProxyCallback = new PolyProxyCallback() {

		@Override
		public void invokeUnitySendMessage(final String function, String message, String cpadsid) {
			// Events that arrive before setInvokeDelegate has stored a handle are dropped rather
			// than queued.
			if (isLuaCallbackValid == true) {
				String jsontext = "";
				try {
					String cpAdsID = cpadsid==null?"":cpadsid;
					StringBuilder sbuilder = new StringBuilder();
					sbuilder.append("callname:").append(function).append(',');
					sbuilder.append("cpadsid:").append(cpAdsID).append(',');
					sbuilder.append("message:").append(message);
					jsontext = sbuilder.toString();
					// The same text is also reported when online reporting is enabled, before it
					// is delivered to Lua.
					if (isReportOnlineEnable()) {
						reportIvokePluginMethodSend("CocosJs Send Message :" + jsontext);
					}
					doInvokeMessageToLua(jsontext);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	};
}
