/*
 * Declares no members, so every behavior is inherited from WXCallbackActivity.
 */
package com.elveza.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
