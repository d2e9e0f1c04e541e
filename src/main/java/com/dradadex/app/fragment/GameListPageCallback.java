/*
 * Handles the server reply for one page of the game list. It parses the JSON body into a map and
 * takes a regular list and a pinned list from it; on page 1 it also counts today's entries for a
 * badge on the parent FiveFragment. Page 1 replaces the adapter's data with pinned items followed
 * by regular ones, later pages append, and a batch shorter than 20 marks the end of data. A parse
 * error or a request failure shows the fallback layout and hides the RecyclerView.
 */
package com.dradadex.app.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentGameListBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.app.activity.tools.ToolCallbackDispatcher;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Keeps the requested page number so onSuccess can tell a first load from an append.
 */
public final class GameListPageCallback extends ResponseReader {
	public final GameListFragment fragment;
	public final int page;
	
	public GameListPageCallback(GameListFragment fragment, int page) {
		super(1);
		this.fragment = fragment;
		this.page = page;
	}
	
	/**
	 * Turns a lowercase hex string into text. Each pair of digits becomes one byte; for example
	 * "4f" gives 4 << 4 | 15 = 79. The first byte is XORed with one constant, each later byte with
	 * the previous decoded byte and a second constant, and the bytes are read as UTF-8.
	 */
	public static String decode(String hex) {
		try {
			// An odd trailing digit is dropped. An empty string makes data[0] throw, and the catch
			// then returns an empty string.
			int len = hex.length() / 2;
			char[] chars = hex.toCharArray();
			byte[] data = new byte[len];
			for (int i = 0; i < len; i++) {
				data[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2])) << 4) |
						("0123456789abcdef".indexOf(chars[i * 2 + 1])));
			}
			byte xorKey = 105;
			byte magic = 70;
			byte prev = (byte) (data[0] ^ xorKey);
			data[0] = prev;
			for (int i = 1; i < len; i++) {
				byte curr = data[i];
				data[i] = (byte) (prev ^ curr ^ magic);
				prev = data[i];
			}
			return new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	@Override
	public final void onSuccess(Object response) {
		String responseBody = (String) response;
		final int page = this.page;
		final GameListFragment fragment = this.fragment;
		try {
			Type type = new TypeToken<HashMap<String, Object>>() {
			}.getType();
			HashMap<String, Object> data = new Gson().fromJson(responseBody, type);
			
			// Each section is written back to JSON and read again with a typed token, which turns
			// Gson's untyped value into a list of maps; a missing key yields null.
			ArrayList<HashMap<String, Object>> list = new Gson().fromJson(
					new Gson().toJson(data.get(decode("0d435353"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {
					}.getType()
			);
			
			ArrayList<HashMap<String, Object>> top = new Gson().fromJson(
					new Gson().toJson(data.get(decode("084351"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {
					}.getType()
			);
			
			// Each pinned entry is given a flag and two fields copied from other fields; the
			// second copy is made only when the target key is absent.
			if (top != null) {
				for (HashMap<String, Object> item : top) {
					item.put(decode("005c6a7843"), Boolean.TRUE);
					item.put(decode("07494a4e"), item.get(decode("1d5b5b5e4f")));
					if (!item.containsKey(decode("00424a4044"))) {
						item.put(decode("00424a4044"), item.get(decode("004c4a47")));
					}
				}
			} else {
				top = new ArrayList<>();
			}
			
			// 更新选项卡小红点
			int todayCount = 0;
			// Only page 1 is scanned. Dates are compared as string prefixes: an entry counts when
			// its time field starts with today's date, formatted in the device locale with the
			// decoded pattern.
			if (page == 1 && list != null && !list.isEmpty()) {
				try {
					String todayDate = new SimpleDateFormat(decode("10464646122646260f46"), Locale.getDefault()).format(new Date());
					for (HashMap<String, Object> item : list) {
						Object timeVal = item.get(decode("1b514f4f4254507c7d435357"));
						if (timeVal != null) {
							String timeStr = String.valueOf(timeVal);
							if (timeStr.startsWith(todayDate)) {
								todayCount++;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// On page 1 the badge is updated even when the list is empty, which sends a count of
			// 0.
			if (page == 1 && fragment.getParentFragment() instanceof FiveFragment) {
				((FiveFragment) fragment.getParentFragment()).updateSideBadge(GameListFragment.getTabIndex(fragment), todayCount);
			}
			
			if (page == 1) {
				
				// Copies the pinned list so that adding regular rows leaves top unchanged; pinned
				// rows come first.
				ArrayList<HashMap<String, Object>> adList = new ArrayList<>(top);
				
				if (list != null) {
					adList.addAll(list);
				}
				GameListFragment.getAdapter(fragment).refreshData(adList);
				GameListFragment.setPg(fragment, 1);
				// 20 rows count as a full page. Fewer rows, or none, end paging; otherwise the
				// no-more flag left by an earlier short page is cleared.
				if (list == null || list.size() < 20) {
					fragment.binding.srl.finishLoadMoreWithNoMoreData();
				} else {
					fragment.binding.srl.setNoMoreData(false);
				}
			} else if (!list.isEmpty()) {
				GameListFragment.getAdapter(fragment).addDataAll(list);
				GameListFragment.setPg(fragment, page);
				if (list.size() < 20) {
					fragment.binding.srl.finishLoadMoreWithNoMoreData();
				} else {
					fragment.binding.srl.finishLoadMore(true);
				}
			} else {
				fragment.binding.srl.finishLoadMoreWithNoMoreData();
			}
			// The click listener is set again after every successful parse, built from 24 and this
			// callback.
			GameListFragment.getAdapter(fragment).setOnItemClickListener(new ToolCallbackDispatcher(24, this));
		} catch (Exception e) {
			e.printStackTrace();
			fragment.binding.layout.setVisibility(View.VISIBLE);
			fragment.binding.rv.setVisibility(View.GONE);
			GameListFragment.cancelRefresh(fragment);
		} finally {
			// Ends the page-1 refresh spinner whether parsing succeeded or not; later pages end
			// loading in the branches above.
			if (page == 1) {
				fragment.binding.srl.finishRefresh(true);
			}
		}
	}
	
	@Override
	public final void onFailure(Exception e) {
		e.printStackTrace();
		final GameListFragment fragment = this.fragment;
		// A request failure leaves the page number alone; it stops refreshing through
		// cancelRefresh and swaps in the fallback layout.
		GameListFragment.cancelRefresh(fragment);
		fragment.binding.layout.setVisibility(View.VISIBLE);
		fragment.binding.rv.setVisibility(View.GONE);
	}
}
