/*
 * Each test creates the activity with the SDK flags reset, calls AppHelper as the scripts would,
 * and reads two logs: the CommonSdk stub's requests and the Lua bridge's calls. Answers the stub
 * does not give on its own are fed in through AppHelper.callback, the same path the real SDK would
 * use.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scripts' calls into the channel SDK, and its answers back to the scripts. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

	private static final String SDK = "CommonSdk";
	/**
	 * Messages under this tag have the form "function(value)", e.g. "doInitCallback(100)".
	 */
	private static final String LUA = "Cocos2dxLuaJavaBridge";
	/**
	 * A role report as the scripts send it; %s is the func_name that picks the report.
	 */
	private static final String ROLE = "{\"func_name\":\"%s\",\"server_name\":\"S1\",\"role_name\":\"Hero\",\"server_id\":3,"
			+ "\"role_id\":42,\"role_lv\":9,\"createTime\":1700,\"role_vip\":2,\"ditch_id\":5}";

	@Before
	public void start() {
		// Static state from earlier tests would otherwise make calls go through or carry a user
		// id.
		QXHelper.is_init_fini = false;
		QXHelper.uid = null;
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	@Test
	public void sdkInitSendsTheManifestIdsLessTheirPrefixAndTheAnswerReachesTheScripts() {
		AppHelper.sdkInit();
		// Request 1 carries appid and appkey read from the manifest; the appid is also kept in
		// QXHelper.CommonSDK_AppID.
		assertEquals("request 1 {appid=placeholder-appid, appkey=placeholder-appkey}", Logs.last(SDK));
		assertEquals("placeholder-appid", QXHelper.CommonSDK_AppID);
		assertTrue(QXHelper.is_init_fini);
		// The stub's answer 100 has an empty message, so only the code reaches the scripts.
		assertEquals("doInitCallback(100)", Logs.last(LUA));
	}

	@Test
	public void callsBeforeInitAreDropped() {
		AppHelper.login();
		// None of these reach the SDK or the scripts while is_init_fini is false.
		AppHelper.QXpay("S1", "gold", "Hero", "60 gold", 60, 6, 42, 3, 1);
		AppHelper.exitGame();
		AppHelper.QX_Load_Resource();
		AppHelper.sendMsgToPhone(String.format(ROLE, "QX_createrole"));
		assertTrue(Logs.of(SDK).isEmpty());
		assertTrue(Logs.of(LUA).isEmpty());
	}

	@Test
	public void loginAndLogoutAndTheirAnswers() {
		AppHelper.sdkInit();
		AppHelper.login();
		assertTrue(Logs.of(SDK).contains("request 18 null"));
		// The stub answers 111 with the message "no account", yet only the code reaches the
		// scripts.
		assertEquals("doLoginCallback(111)", Logs.last(LUA));

		Bundle result = new Bundle();
		result.putString("uid", "7");
		result.putString("comsdk_time", "5");
		result.putString("comsdk_token", "tok");
		AppHelper.callback.commonCallFunc(115, 0, "", result);
		// The result bundle is turned into "key:value|" pairs in key order after "115|"; uid and
		// comsdk_token are kept, while sdk_uid stays null since the bundle has no entry for it.
		assertEquals("doLoginCallback(115|comsdk_time:5|comsdk_token:tok|uid:7|)", Logs.last(LUA));
		assertEquals("7", QXHelper.uid);
		assertEquals("tok", QXHelper.comsdk_token);
		assertNull(QXHelper.sdk_uid);

		AppHelper.callback.commonCallFunc(113, 0, "", null);
		// A null bundle gives the bare code.
		assertEquals("doLoginCallback(113)", Logs.last(LUA));

		AppHelper.logout();
		assertEquals("request 10 null", Logs.last(SDK));
		assertEquals("doLogoutCallback(120)", Logs.last(LUA));
	}

	@Test
	public void payBeforeLoginSendsNullUserAndIsAnsweredUnpaid() {
		AppHelper.sdkInit();
		AppHelper.QXpay("S1", "gold", "Hero", "60 gold", 60, 6, 42, 3, 1);
		String request = Logs.last(SDK);
		// platformUserId is null because start() cleared QXHelper.uid and there was no login.
		assertTrue(request, request.startsWith("request 7 {"));
		for (String field : new String[] { "chargeId=1", "amount=60", "pid=placeholder-appid", "platformUserId=null",
				"exchange=10", "extra=3" }) {
			assertTrue(field, request.contains(field));
		}
		// The stub never pays, so the scripts see 1002.
		assertEquals("doPayCallback(1002)", Logs.last(LUA));

		AppHelper.callback.commonCallFunc(1000, 0, "", null);
		// Later pay answers from the SDK are forwarded the same way.
		assertEquals("doPayCallback(1000)", Logs.last(LUA));
	}

	@Test
	public void exitAndItsAnswers() {
		AppHelper.sdkInit();
		AppHelper.exitGame();
		assertEquals("request 17 null", Logs.last(SDK));
		assertEquals("doExitCallback(142)", Logs.last(LUA));
		AppHelper.callback.commonCallFunc(144, 0, "", null);
		// Exit answers other than the stub's 142 (here 144) also reach doExitCallback.
		assertEquals("doExitCallback(144)", Logs.last(LUA));
	}

	@Test
	public void roleReportsSendTheRoleForEachKnownName() {
		AppHelper.sdkInit();
		// Each func_name is paired with the request code it must produce.
		String[][] reports = { { "QX_createrole", "2001" }, { "QX_levelup", "2002" }, { "QX_enter_server", "2101" } };
		for (String[] report : reports) {
			AppHelper.sendMsgToPhone(String.format(ROLE, report[0]));
			String request = Logs.last(SDK);
			assertTrue(request, request.startsWith("request " + report[1] + " {"));
			for (String field : new String[] { "rid=42", "roleName=Hero", "platformUserId=null", "platformUserName=null",
					"sid=3", "serverName=S1", "roleLevel=9", "createTime=1700" }) {
				assertTrue(field, request.contains(field));
			}
		}
		int sent = Logs.of(SDK).size();
		AppHelper.sendMsgToPhone("{}");
		AppHelper.sendMsgToPhone(String.format(ROLE, "QX_levelup").replace("\"role_lv\":9,", ""));
		AppHelper.sendMsgToPhone(String.format(ROLE, "QX_unknown"));
		AppHelper.sendMsgToPhone("not json");
		// Empty JSON, a missing role_lv, an unknown func_name and text that is not JSON each send
		// nothing, so the count of requests is unchanged.
		assertEquals(sent, Logs.of(SDK).size());
	}

	@Test
	public void stepReportsSendTheirCodes() {
		AppHelper.sdkInit();
		AppHelper.QX_Load_Resource();
		AppHelper.QX_Login_Game();
		AppHelper.QX_Select_Server();
		List<String> requests = Logs.of(SDK);
		// The three step reports go out as 3000, 3001 and 3002 in call order, with no params; only
		// the last three requests are compared.
		assertEquals(Arrays.asList("request 3000 null", "request 3001 null", "request 3002 null"),
				requests.subList(requests.size() - 3, requests.size()));
	}

	@Test
	public void getPhoneIdHandsTheSerialToTheScripts() {
		// Needs no sdkInit: the serial goes straight to the scripts.
		AppHelper.getPhoneId();
		assertEquals("getPhoneId(" + Build.SERIAL + ")", Logs.last(LUA));
	}
}
