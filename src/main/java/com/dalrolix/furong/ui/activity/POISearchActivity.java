/*
 * Lets the user pick an address for a trip start, a destination, or a saved home or company
 * address, by searching AMap points of interest inside the current city. Each change to the input
 * text starts an asynchronous PoiSearch, and onPoiSearched refills the poiInfoVos list that backs
 * the adapter. A tapped row is either returned to the caller through setResult, or, in
 * FLAG_USUALLY mode, sent to the server by HttpDataCenter. The reply then arrives in
 * onResponseSuccess, which stores the address in AccountCache. The page registers itself with
 * HttpDataCenter and TcpManager in onCreate and unregisters in onDestroy.
 */
package com.dalrolix.furong.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.commen.control.ActivityController;
import com.dalrolix.furong.commen.model.PoiInfoVo;
import com.dalrolix.furong.commen.sql.HistoryPoiDBHelper;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.POISearchInterface;
import com.dalrolix.furong.tcp.request.Request;
import com.dalrolix.furong.ui.adapter.POISearchAdapter;
import com.dalrolix.furong.utils.ClickUtils;
import com.dalrolix.furong.utils.DeviceUtils;
import com.dalrolix.furong.utils.InputUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.Params;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于搜索结果处理
 */
public class POISearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener,
		PoiSearch.OnPoiSearchListener,TextView.OnEditorActionListener, POISearchAdapter.OnRightListener,TcpManager.TcpListener,POISearchInterface {
	/**
	 * Mode values read from the REQUEST_FLAG extra; any other value, including a missing extra
	 * (0), closes the page in initExtra.
	 */
	public static final int FLAG_FROM = 1;
	public static final int FLAG_TO = 2;
	public static final int FLAG_USUALLY = 4;
	/**
	 * Intent extra keys; REQUEST_TYPE is read only in FLAG_USUALLY mode, and RESULT_POIINFO
	 * carries the chosen PoiInfoVo back to the caller.
	 */
	public static final String REQUEST_TYPE = "type";
	public static final String REQUEST_FLAG = "flag";
	public static final String REQUEST_POIINFO = "defaultPoiInfo";
	public static final String RESULT_POIINFO = "resultPoiInfo";
	private ToolBar toolBar;
	private EditText suggestInput;
	private View suggestClearn;
	private TextView suggestConfirm;
	private PoiSearch poiSearch;
	private ListView suggestList;
	private POISearchAdapter suggestAdapter;
	/**
	 * The list is handed to the adapter and then changed in place, each change followed by
	 * notifyDataSetChanged.
	 */
	private List<PoiInfoVo> poiInfoVos = new ArrayList<PoiInfoVo>();
	/**
	 * Loaded from HistoryPoiDBHelper only in FLAG_TO mode, so it stays null in the other modes and
	 * is read only behind flag == FLAG_TO checks.
	 */
	private ArrayList<PoiInfoVo> historyPoiInfos;
	/**
	 * One-shot marker set when a default name is preloaded, so the next afterTextChanged moves the
	 * cursor to the end of that text.
	 */
	private boolean toEnd;
	private int flag;
	/**
	 * Footer row that clears the history; it is attached only while the history list is shown and
	 * not empty.
	 */
	private View footerView;
	private PoiInfoVo defaultPoiInfoVo;
	private int type; // 地址类型标记。0：家 ；1：公司
	private View contentView;
	// 高德地图搜索城市
	private String city;
	private View suggest_usually_layer;
	private TextView taxi_suggest_usually_home;
	private TextView taxi_suggest_usually_company;
	/**
	 * Pending home or company pick, held until the server confirms it in onResponseSuccess.
	 */
	private PoiInfoVo home;
	private PoiInfoVo conpany;
	
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(this).inflate(R.layout.taxi_activity_suggest, null);
		setContentView(contentView);
		// These registrations are undone in onDestroy so the singletons do not keep calling a
		// finished page.
		HttpDataCenter.getInstance().setPoiSearchInterface(this);
		TcpManager.getInstance().addTcpListener(this);
		city = Params.city;
		// Must run before initExtra, because the setText there fires afterTextChanged, which uses
		// poiSearch.
		initAmapService();
		suggest_usually_layer = findViewById(R.id.suggest_usually_layer);
		taxi_suggest_usually_home = (TextView) findViewById(R.id.taxi_suggest_usually_home);
		taxi_suggest_usually_home.setOnClickListener(this);
		taxi_suggest_usually_company = (TextView) findViewById(R.id.taxi_suggest_usually_company);
		taxi_suggest_usually_company.setOnClickListener(this);
		toolBar = (ToolBar) findViewById(R.id.toolBar);
		toolBar.setMode(ToolBar.MODE_BACK);
		toolBar.setTitleText(R.string.toolbar_title_address);
		toolBar.setOnMenuClickListener(this);
		suggestClearn = findViewById(R.id.suggest_clearn);
		suggestClearn.setOnClickListener(this);
		ViewUtils.invisible(suggestClearn);
		suggestAdapter = new POISearchAdapter(this, poiInfoVos);
		suggestInput = (EditText) findViewById(R.id.suggest_input);
		suggestConfirm = (TextView) findViewById(R.id.suggest_confirm);
		suggestConfirm.setEnabled(false);
		suggestList = (ListView) findViewById(R.id.suggestList);
		suggestConfirm.setOnClickListener(this);
		// Added before initExtra on purpose, so a preloaded default name starts a search right
		// away.
		suggestInput.addTextChangedListener(this);
		suggestInput.setOnEditorActionListener(this);
		// On older platform versions a footer has to exist before setAdapter so the list wraps the
		// adapter and can accept footers later; removing it straight away leaves the list without
		// a footer until history is shown.
		footerView = LayoutInflater.from(this).inflate(R.layout.common_list_clean_footer, null);
		suggestList.addFooterView(footerView);
		suggestList.setAdapter(suggestAdapter);
		suggestList.removeFooterView(footerView);
		suggestList.setOnItemClickListener(this);
		suggestAdapter.setOnRightListener(this);
		initExtra();
		// A filled icon marks a saved home address and a greyed one marks none; onActivityResult
		// repeats this check after an address is set.
		if(AccountCache.getInstance().getHome() != null){
			taxi_suggest_usually_home.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_taxi_usually_home, 0, 0);
		}else{
			taxi_suggest_usually_home.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_taxi_usually_home_disable, 0, 0);
		}
		if(AccountCache.getInstance().getCompany() != null){
			taxi_suggest_usually_company.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_taxi_usually_company, 0, 0);
		}else{
			taxi_suggest_usually_company.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_taxi_usually_company_disable, 0, 0);
		}
	}

	/**
	 * Returning false leaves the default editor action in place after the keyboard is hidden.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		InputUtils.hideSoftInputFromView(v);
		return false;
	}

	/**
	 * The empty-keyword query only builds the PoiSearch object; each real search replaces it
	 * through setQuery. The city comes from Params.city, while the log prints the LocationCache
	 * city.
	 */
	private void initAmapService() {
		LogUtils.d("city:"+LocationCache.getInstance().getCity());
		PoiSearch.Query query = new PoiSearch.Query("", "", city);
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
	}

	/** 设置页面
	 *  flag：FLAG_FROM、FLAG_TO、FLAG_USUALLY 分别标记“从、到、常用（家、公司）”
	 *  REQUEST_POIINFO 为默认地址
	 * */
	private void initExtra() {
		// The flag is read before setText so that afterTextChanged, fired by setText, sees the
		// right mode.
		Intent intent = getIntent();
		flag = intent.getIntExtra(REQUEST_FLAG, 0);
		defaultPoiInfoVo = intent.getParcelableExtra(REQUEST_POIINFO);
		// A default with an empty name is dropped, so the input stays empty.
		if (defaultPoiInfoVo != null) {
			if (TextUtils.isEmpty(defaultPoiInfoVo.getName())) {
				defaultPoiInfoVo = null;
			} else {
				toEnd = true;
				suggestInput.setText(defaultPoiInfoVo.getName());
			}
		}
		switch (flag) {
		case FLAG_FROM:
			ViewUtils.gone(suggest_usually_layer);
			suggestInput.setHint(R.string.from_hint);
			suggestInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_taxi_from, 0, 0, 0);
			break;
		case FLAG_TO:
			// History fills the list only when no default text was preloaded; otherwise the search
			// started by setText supplies the rows.
			historyPoiInfos = HistoryPoiDBHelper.getPoiInfos();
			if (TextUtils.isEmpty(suggestInput.getText())) {
				if (!historyPoiInfos.isEmpty()) {
					suggestList.addFooterView(footerView);
				}
				poiInfoVos.addAll(historyPoiInfos);
			}
			ViewUtils.visible(suggest_usually_layer);
			suggestInput.setHint(R.string.to_hint);
			suggestInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_taxi_to, 0, 0, 0);
			suggestAdapter.notifyDataSetChanged();
			break;
		case FLAG_USUALLY:
			ViewUtils.gone(suggest_usually_layer);
			// Any type other than 0 is folded to 1, so a value of 5 shows "公司" and is later sent
			// as 1.
			type = intent.getIntExtra(REQUEST_TYPE, 0);
			if (type == 0) {
				toolBar.setTitleText("家");
				type = 0;
			} else {
				toolBar.setTitleText("公司");
				type = 1;
			}
			suggestInput.setHint(R.string.address_hint);
			suggestInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ico_poi, 0, 0, 0);
			break;
		default:
			// A missing or unknown flag closes the page at once.
			windowOut();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		windowOut();
	}

	/**
	 * Callback from the adapter's right-side control: copying the name into the input fires
	 * afterTextChanged, which searches for that name.
	 */
	@Override
	public void onClick(int position) {
		PoiInfoVo poiInfoVo = poiInfoVos.get(position);
		suggestInput.setText(poiInfoVo.getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_menu:
			windowOut();
			break;
		case R.id.suggest_clearn:
			suggestInput.setText(null);
			break;
		case R.id.suggest_confirm:// 提交搜索
			// The loading dialog is shown only after the network check, and onPoiSearched
			// dismisses it when results arrive.
			if(!DeviceUtils.isNetWorking()){
				ToastUtils.showShortToast(R.string.toast_network);
				return;
			}
			String keyword = suggestInput.getText().toString();
			showLoadingDialog(R.string.loading_search);
			PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
			query.setCityLimit(true);// 是否限制在当前城市
			poiSearch.setBound(null);// 设置搜索区域
			poiSearch.setQuery(query); // 设置搜索条件
			poiSearch.searchPOIAsyn();
			break;
		case R.id.taxi_suggest_usually_home: // 常用地址：家
			// A guest is sent to login instead of being given a saved address.
			if(!AccountCache.getInstance().isLogin()){
				ActivityController.startActivity(this, LoginActivity.class);
				return;
			}
			PoiInfoVo home = AccountCache.getInstance().getHome();
			if(home != null){
				Intent intent = new Intent();
				intent.putExtra(RESULT_POIINFO, home);
				setResult(Activity.RESULT_OK, intent);
				windowOut();
			}else{
				Bundle bundle = new Bundle();
				bundle.putInt(REQUEST_TYPE, 0);
				bundle.putInt(REQUEST_FLAG, FLAG_USUALLY);
				// This opens this same page in FLAG_USUALLY mode; REQ_USUALLY is what
				// onActivityResult checks before refreshing the icons.
				ActivityController.startActivityForResult(this, POISearchActivity.class, Consts.ReqCode.REQ_USUALLY, bundle);
			}
			break;
		case R.id.taxi_suggest_usually_company:
			if(!AccountCache.getInstance().isLogin()){
				ActivityController.startActivity(this, LoginActivity.class);
				return;
			}
			PoiInfoVo company = AccountCache.getInstance().getCompany();
			if(company != null){
				Intent intent = new Intent();
				intent.putExtra(RESULT_POIINFO, company);
				setResult(Activity.RESULT_OK, intent);
				windowOut();
			}else{
				Bundle bundle = new Bundle();
				bundle.putInt(REQUEST_TYPE, 1);
				bundle.putInt(REQUEST_FLAG, FLAG_USUALLY);
				ActivityController.startActivityForResult(this, POISearchActivity.class, Consts.ReqCode.REQ_USUALLY, bundle);
			}
			break;
		}
	}
	/*** 
	 * 常用地址设置返回后刷新家、公司图标
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the icons are refreshed; the new address itself is read back from AccountCache.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case Consts.ReqCode.REQ_USUALLY:
				if(AccountCache.getInstance().getHome() != null){
					taxi_suggest_usually_home.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_taxi_usually_home, 0, 0);
				}else{
					taxi_suggest_usually_home.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_taxi_usually_home_disable, 0, 0);
				}
				if(AccountCache.getInstance().getCompany() != null){
					taxi_suggest_usually_company.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_taxi_usually_company, 0, 0);
				}else{
					taxi_suggest_usually_company.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_taxi_usually_company_disable, 0, 0);
				}
				break;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {// 可以不实现

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {// 可以不实现

	}

	@Override
	public void afterTextChanged(Editable s) {// 输入文字发生改变时调用
		// toEnd is cleared after every text change, so only the first change after the preload
		// moves the cursor.
		if (toEnd) {
			suggestInput.setSelection(suggestInput.getText().length());
		}
		toEnd = false;

		// Whitespace-only input such as "   " counts as empty: it disables confirm and shows
		// history instead of searching.
		if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {// 如果输入文字不为空则进行搜索
			suggestConfirm.setEnabled(true);

			PoiSearch.Query query = new PoiSearch.Query(s.toString(), "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
			query.setCityLimit(true);// 是否限制在当前城市
			poiSearch.setBound(null);// 设置搜索区域
			poiSearch.setQuery(query); // 设置搜索条件
			poiSearch.searchPOIAsyn();
			ViewUtils.visible(suggestClearn);
			suggestList.removeFooterView(footerView);
		} else {// 输入为空则终止
			suggestConfirm.setEnabled(false);
			// Going back to empty input resets the list to the history, or to nothing for other
			// modes, and puts the footer back (once) only if there is history to clear.
			suggestList.setSelection(0);
			poiInfoVos.clear();
			suggestList.removeFooterView(footerView);
			if (flag == FLAG_TO) {
				poiInfoVos.addAll(historyPoiInfos);
				if (!historyPoiInfos.isEmpty()) {
					suggestList.addFooterView(footerView);
				}
			}
			suggestAdapter.notifyDataSetChanged();
			ViewUtils.invisible(suggestClearn);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A second tap within ClickUtils' double-click window is ignored.
		if (!ClickUtils.isDoubleClick()) {// 做判断是为了防止因连击屏幕而产生的异常
			// The footer sits after all item rows, so with 3 history rows a tap on position 3 is
			// the footer and wipes history in memory and in the database.
			if (flag == FLAG_TO && position >= poiInfoVos.size()) {
				poiInfoVos.clear();
				HistoryPoiDBHelper.deleteAll();
				historyPoiInfos.clear();
				suggestAdapter.notifyDataSetChanged();
				suggestList.removeFooterView(footerView);
			} else {
				PoiInfoVo poiInfoVo = poiInfoVos.get(position);
				if (flag == FLAG_TO) {
					// Each destination pick is saved to history, even when it came from history
					// already.
					HistoryPoiDBHelper.insert(poiInfoVo);
				}
				// A home or company pick is not returned at once; it is kept in home or conpany
				// until the server reply ADDFAMILYORECOMPANY_SUCCESS confirms it.
				if(flag == FLAG_USUALLY){
					if(type == 0){
						home = poiInfoVo;
					}else{
						conpany = poiInfoVo;
					}
					showLoadingDialog(R.string.loading_dealing);
					// The dialog stays up until onResponseSuccess or onErrear dismisses it.
					HttpDataCenter.getInstance().addFamilyOrCompanyAddress(poiInfoVo, type);
				}else{
					Intent intent = new Intent();
					intent.putExtra(RESULT_POIINFO, poiInfoVo);
					setResult(Activity.RESULT_OK, intent);
					windowOut();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpDataCenter.getInstance().removePoiSearchInterface();
		TcpManager.getInstance().removeTcpListener(this);
	}


	/**
	 * Results arrive asynchronously and always replace the current list.
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {// 返回查询结果
		dismissLoadingDialog();
		poiInfoVos.clear();
		// If the input was cleared while the search ran, history is shown instead of the results
		// of the search that just finished.
		if (TextUtils.isEmpty(suggestInput.getText()) || TextUtils.isEmpty(suggestInput.getText().toString())) {// 输入为空的处理
			if (flag == FLAG_TO) {
				poiInfoVos.addAll(historyPoiInfos);
			}
		} else {
			// Only rCode 1000 with a non-null result adds rows; any other code leaves the list
			// empty.
			if (rCode == 1000 && result != null) {// 正确返回
				List<PoiItem> poiItems = result.getPois();
				if (poiItems != null) {
					for (PoiItem poiItem : poiItems) {
						poiInfoVos.add(new PoiInfoVo(poiItem));
					}
				}
			}
		}
		suggestAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {

	}

	@Override
	public void onConnect() {
		
	}

	/**
	 * A dropped connection dismisses any loading dialog so the page does not stay blocked.
	 */
	@Override
	public void onDisConnect() {
		dismissLoadingDialog();
	}

	@Override
	public void onRecv(Resp.Response response) {
		// A LOGIN_CLASH push is reported back through TcpManager, then this page closes.
		switch (response.head.cmd) {
		case Cmd.LOGIN_CLASH:// 反馈
			TcpManager.getInstance().feedback(response);
			windowOut();
			break;
		}
	}
	
	/**
	 * The toast is shown only for ERRER_TOST, but the dialog is dismissed in every case.
	 */
	@Override
	public void onErrear(int isToast) {
		if(isToast == HttpDataCenter.ERRER_TOST){
			ToastUtils.showConnectErrorToast();
		}
		dismissLoadingDialog();
	}
	
	/**
	 * Here flag is the callback's parameter, which hides the field of the same name; 0 stores home
	 * and any other value stores conpany.
	 */
	@Override
	public void onResponseSuccess(int what, int flag, String response) {
		switch (what) {
		case HttpDataCenter.ADDFAMILYORECOMPANY_SUCCESS:
			dismissLoadingDialog();
			// The body is parsed as a Request; a code other than 200 only shows the server message
			// and keeps the page open.
			Request request = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<Request>() {}.getType());
			if(request.getCode() == 200){
				if(flag == 0){
					AccountCache.getInstance().setHome(home);
				}else{
					AccountCache.getInstance().setCompany(conpany);
				}
				// No data is attached; the caller's onActivityResult reads the new address from
				// AccountCache.
				setResult(Activity.RESULT_OK);
				rightOut();
			}else{
				ToastUtils.showShortToast(request.getMsg());
			}
			break;
		}
	}
}
