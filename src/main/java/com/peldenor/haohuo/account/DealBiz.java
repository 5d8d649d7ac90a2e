/*
 * Builds the deal-related POST bodies and sends them through HttpClientUtil.postJson, each paired
 * with the handler that reads its reply. Most methods take the current user's role and _id from
 * PreferenceStore. The role picks which history endpoint is asked and which event type the reply
 * becomes. Replies arrive later on the handlers, which post EventBus events or show toasts, so
 * these methods return nothing.
 */
package com.peldenor.haohuo.account;

import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.api.ApiUrls;
import com.peldenor.haohuo.app.ClientApplication;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DealBiz {
	/**
	 * Logging switch read here and by the deal handlers in this package, taken from
	 * ClientApplication.verbose.
	 */
	static final boolean debug = ClientApplication.verbose;

	public static void loadRequestDeals() {
		final PreferenceStore mgr = PreferenceStore.getInstance();

		final String role = mgr.get("role");
		final String isGuest = mgr.get("is_guest");

		// Guest sessions stop here and send nothing; a missing is_guest value counts as not a
		// guest.
		if (isGuest != null && isGuest.equals("true"))
			return;

		// The list asked for is the one sponsored by the opposite role: a shipper asks for carrier
		// requests and a carrier for shipper ones. Any other role leaves sponserRole empty, and
		// the request is still sent.
		String sponserRole = "";
		if (role.equals("shipper")) {
			sponserRole = "carrier";
		} else if (role.equals("carrier")) {
			sponserRole = "shipper";
		}

		final String counterparty = mgr.get("_id");

		final Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("sponser_role", sponserRole);
		myMap.put("counterparty_id", counterparty);
		final JSONObject postParams = new JSONObject(myMap);

		if (debug) Logger.v("sponser_role===>>" + role + "" +
				"counterparty====>>" + counterparty);

		// RequestDealHandler receives the user's own role, not sponserRole, and uses it to choose
		// the event type it posts.
		HttpClientUtil.postJson(ApiUrls.GET_REQUEST_DEAL_URL, postParams,
				new RequestDealHandler(role));
	}

	public static void sendDealRequest(String counterparty) {
		final String role = PreferenceStore.getInstance()
				.get("role");
		final String counterparty_id = PreferenceStore.getInstance().get("_id");
		// A carrier asks the counterparty history and a shipper asks the sponsor history, both
		// with sponsor role "shipper". The parameter is forwarded as the dealId argument, so it is
		// sent as deal_id when it is non-empty.
		if (role.equals("carrier")) {
			fetchRequestDeals(counterparty_id,
					"shipper", counterparty);
		} else if (role.equals("shipper")) {
			fetchDealList(counterparty_id,
					"shipper", counterparty);
		}
	}

	public static void requestDeal(String counterparty, String dealId) {
		final Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("sponser_id", counterparty);
		myMap.put("deal_id", dealId);

		final JSONObject postParams = new JSONObject(myMap);
		if (debug) Logger.w(postParams.toString());
		HttpClientUtil.postJson(ApiUrls.REQUEST_DEAL_URL, postParams,
				new DealRequestHandler());
	}

	//获取已拨打过的电话
	public static void getCallHistory(
			String counterpartyRole,
			String counterparty,
			String dealId) {
		final Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("sponser_role", counterpartyRole);
		myMap.put("sponser_id", counterparty);

		// A null or empty deal id omits deal_id, so the history is filtered by sponsor role and id
		// alone. The count is always the string "10".
		if (dealId != null && !dealId.isEmpty()) {
			myMap.put("deal_id", dealId);
		}

		myMap.put("count", "10");

		final JSONObject postParams = new JSONObject(myMap);
		Logger.w(postParams.toString());
		HttpClientUtil.postJson(ApiUrls.CALL_HISTORY_URL, postParams,
				new CallHistoryHandler(counterpartyRole));
	}

	public static void applyDeal(
			String sponserId,
			String counterpartyId,
			String sponserRole,
			String objectiveId) {

		final Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("sponser_id", sponserId);
		myMap.put("counterparty_id", counterpartyId);
		myMap.put("sponser_role", sponserRole);
		myMap.put("objective_id", objectiveId);
		// The sponsor phone and name come from the stored register_phone and from AccountService,
		// not from the caller.
		final String phoneNumber = PreferenceStore.getInstance().get("register_phone");
		final String freightName = AccountService.getCurrentUsername();

		myMap.put("sponser_phone", phoneNumber);
		myMap.put("sponser_name", freightName);

		final JSONObject postParams = new JSONObject(myMap);

		if (debug) Logger.w(postParams.toString());
		HttpClientUtil.postJson(ApiUrls.CALL_URL, postParams,
				new CalledResultsHandler());
	}

	public static void getDealRequests(String dealId) {
		if(debug) Logger.v("======================");
		
		final String role = PreferenceStore.getInstance().get("role");
		final String counterparty = PreferenceStore.getInstance().get("_id");
		
		// The roles swap compared with sendDealRequest: a carrier asks by sponsor and a shipper by
		// counterparty, both with sponsor role "carrier" and the given deal id as filter.
		if (role.equals("carrier")) {
			fetchDealList(counterparty,
					"carrier", dealId);
		} else if (role.equals("shipper")) {
			fetchRequestDeals(counterparty,
					"carrier", dealId);
		}
	}


	public static void agreeDeal(String dealId, String userId) {
		if (debug) Logger.i(dealId + "\n" + userId);

		final Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("deal_id", dealId);
		myMap.put("counterparty_id", userId);

		final JSONObject postParams = new JSONObject(myMap);

		HttpClientUtil.postJson(ApiUrls.AGREE_DEAL_URL, postParams,
				new AgreeDealHandler());
	}

	/**
	 * Asks the counterparty-history endpoint. The role is sent as sponser_role and is also handed
	 * to CounterpartyDealHistoryHandler.
	 */
	private static void fetchRequestDeals(String counterparty,
			String role,
			String dealId) {

		final String counterPartyRequestURL = ApiUrls.DEAL_HISTORY_COUNTERPARTY_URL;

		final Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("counterparty_id", counterparty);
		myMap.put("sponser_role", role);

		if (dealId != null && !dealId.isEmpty()) {
			myMap.put("deal_id", dealId);
		}

		final JSONObject postParams = new JSONObject(myMap);

		HttpClientUtil.postJson(counterPartyRequestURL, postParams,
				new CounterpartyDealHistoryHandler(role));
	}

	public static void cancelDeal(String dealId, String counterparty) {
		final String url = ApiUrls.REJECT_DEAL_URL;
		final Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("deal_id", dealId);
		myMap.put("counterparty_id", counterparty);

		final JSONObject postParams = new JSONObject(myMap);

		HttpClientUtil.postJson(url, postParams,
				new RejectDealResponseHandler());
	}

	/**
	 * Sponsor-side counterpart of fetchRequestDeals with the same optional deal_id rule, but the
	 * id goes under sponser_id and the reply goes to SponsorDealHistoryHandler.
	 */
	private static void fetchDealList(String sponser, String role, String dealId) {
		final String url = ApiUrls.DEAL_HISTORY_SPONSER_URL;
		
		final Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("sponser_id", sponser);
		myMap.put("sponser_role", role);
		
		if (dealId != null && !dealId.isEmpty()) {
			myMap.put("deal_id", dealId);
		}
		
		final JSONObject postParams = new JSONObject(myMap);
		if (debug) Logger.w(postParams.toString());
		if (debug)Logger.i(sponser+"\n"+role+"\n"+dealId);
		HttpClientUtil.postJson(url, postParams,
				new SponsorDealHistoryHandler(role));
		
	}
}
