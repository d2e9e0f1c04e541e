/*
 * Handles the result of one network request for one of several screens. The constructor fixes a
 * mode and an activity, and onSuccess or onFailure switch on that mode, cast the activity to the
 * matching screen type and update it. Modes 0 and 3 go through dispatchResult to loadFirstConfig
 * or loadStartConfig. Those methods decode a possibly wrapped config response, copy its lists into
 * static fields of FirstActivity or StartActivity, and then set up that screen's image, texts and
 * one-second timer. Every JSON key, cipher argument and message is kept as hex and turned into
 * text at run time by a decoder that uses one shared XOR-chaining scheme.
 */
package com.dradadex.app;

import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityFirstBinding;
import com.dradadex.xk.databinding.ActivityQqBindingBinding;
import com.dradadex.xk.databinding.ActivityRandomBeautiesBinding;
import com.dradadex.xk.databinding.ActivityStartEndBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import crypto.StringDecoder;
import transform.RoundedCornersTransform;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends ResponseReader and overrides its onSuccess and onFailure; the value passed to its
 * constructor is 1 for every mode.
 */
public final class ResultCallback extends ResponseReader {

	/**
	 * Selects the branch in every switch. In onSuccess and onFailure, 0 is FirstActivity, 1
	 * QqBindingActivity, 2 RandomBeautiesActivity, 3 StartActivity, 4 AppDetailsActivity, and any
	 * other value BuyerWeifareActivity. dispatchResult only tells 0 apart from the rest.
	 */
	public final int mode;
	/**
	 * Must be an instance of the screen type that the mode names, because each branch casts it
	 * without a check; a mismatch throws ClassCastException.
	 */
	public final BaseActivity activity;

	public ResultCallback(BaseActivity activity, int mode) {
		super(1);
		this.mode = mode;
		this.activity = activity;
	}

	// Routes a config response to the first-screen or start-screen loader.
	public void dispatchResult(String response) {
		// Mode 0 loads the first-screen config. Every other value loads the start-screen config,
		// and from onSuccess that other value is always mode 3.
		switch (this.mode) {
			case 0: loadFirstConfig(response); break;
			default: loadStartConfig(response); break;
		}
	}

	@Override
	public final void onSuccess(Object responseObj) {
		// Every branch casts the response object to String, so the request must deliver text.
		switch (this.mode) {
			case 0: dispatchResult((String) responseObj); break;
			case 1: {
				final String response = (String) responseObj;
				// The shared loading dialog is dismissed before parsing, so it closes even when
				// the JSON below turns out to be malformed.
				UiHelper.loadingDialog.dismiss();
				System.out.println(response);
				try {
					// The response is read as a map, and one decoded key gives a nested object.
					// That object is written back to JSON and read again with a TypeToken so it
					// becomes a typed HashMap; the same round trip turns two further keys into
					// lists.
					final HashMap responseMap = (HashMap) new Gson().fromJson(response, new QqBindingActivity$1$1().getType());
					final HashMap dataMap = (HashMap) new Gson().fromJson(new Gson().toJson(responseMap.get(decodeHexXorThird("0d061616"))), new QqBindingActivity$1$2().getType());
					final ArrayList leadingLines = (ArrayList) new Gson().fromJson(new Gson().toJson(dataMap.get(decodeHexXorThird("191b0402083932181b0c041402"))), new QqBindingActivity$1$3().getType());
					final ArrayList trailingLines = (ArrayList) new Gson().fromJson(new Gson().toJson(dataMap.get(decodeHexXorThird("1e163e32181b0c041402"))), new QqBindingActivity$1$4().getType());
					// Entries of the first list and then of the second are joined in order, each
					// followed by the same decoded separator, and the result replaces the bound
					// text view's text. A missing key or a non-list value throws inside the try
					// and leaves the view unchanged, with only a stack trace printed.
					final StringBuilder text = new StringBuilder();
					for (final Object line : leadingLines) {
						text.append((String) line);
						text.append(decodeHexXorThird("63"));
					}
					for (final Object line : trailingLines) {
						text.append((String) line);
						text.append(decodeHexXorThird("63"));
					}
					((ActivityQqBindingBinding) ((QqBindingActivity) this.activity).binding).textview.setText(text);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 2: {
				final String response = (String) responseObj;
				final RandomBeautiesActivity randomBeautiesActivity = (RandomBeautiesActivity) this.activity;
				try {
					UiHelper.loadingDialog.dismiss();
					final HashMap responseMap = (HashMap) new Gson().fromJson(response, new RandomBeautiesActivity$1$1().getType());
					// The value under a decoded key is stored as the video URL and played. If
					// parsing or the lookup fails, the catch plays the api address itself instead,
					// so the video view is started on both paths.
					RandomBeautiesActivity.setUrl(randomBeautiesActivity, (String) responseMap.get(decodeHexXorNoArg()));
					randomBeautiesActivity.binding.videoview.setUrl(RandomBeautiesActivity.getUrl(randomBeautiesActivity));
					randomBeautiesActivity.binding.videoview.start();
				}
				catch (Exception e) {
					e.printStackTrace();
					randomBeautiesActivity.binding.videoview.setUrl(RandomBeautiesActivity.getApi(randomBeautiesActivity));
					randomBeautiesActivity.binding.videoview.start();
				}
				break;
			}
			case 3: dispatchResult((String) responseObj); break;
			case 4: {
				final String response = (String) responseObj;
				UiHelper.loadingDialog.dismiss();
				// Parsing is left to the activity: after the dialog closes, the raw response text
				// goes straight to its HTML content handler.
				AppDetailsActivity.invokeParseHtmlContent((AppDetailsActivity) this.activity, response);
				break;
			}
			default: {
				final String response = (String) responseObj;
				final BuyerWeifareActivity buyerWeifareActivity = (BuyerWeifareActivity) this.activity;
				try {
					UiHelper.loadingDialog.dismiss();
					// An image URL extracted from the response is preferred; when it is null or
					// empty, the api address is loaded as the bitmap instead. Each path passes a
					// different second argument, 0 or 1, to ResourceTarget.
					final String extractImageUrlOf = BuyerWeifareActivity.extractImageUrlOf(buyerWeifareActivity, response);
					if (extractImageUrlOf != null && !extractImageUrlOf.isEmpty()) {
						final com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(buyerWeifareActivity.context).asBitmap().load(extractImageUrlOf);
						request.into(new ResourceTarget(this, 0));
					}
					else {
						final com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(buyerWeifareActivity.context).asBitmap().load(BuyerWeifareActivity.getApi(buyerWeifareActivity));
						request.into(new ResourceTarget(this, 1));
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public final void onFailure(Exception e) {
		// Follows the same mode table as onSuccess. Every branch prints the stack trace, and every
		// mode except 3 closes a loading dialog.
		switch (this.mode) {
			case 0: {
				e.printStackTrace();
				final FirstActivity firstActivity = (FirstActivity) this.activity;
				// The counter is raised before the comparison, so the count passed to the check
				// and to the source dialog already includes this failure. At 1 or more,
				// finishAffinity finishes this activity and those below it in the task that share
				// its affinity.
				FirstActivity.setTries(firstActivity, FirstActivity.getTries(firstActivity) + 1);
				if (FirstActivity.getTries(firstActivity) >= 1) {
					FirstActivity.getLoadDialog(firstActivity).dismiss();
					firstActivity.finishAffinity();
				}
				else {
					FirstActivity.getLoadDialog(firstActivity).dismiss();
					FirstActivity.dispatchShowSourceDialog(firstActivity, FirstActivity.getTries(firstActivity));
				}
				break;
			}
			case 1:
				e.printStackTrace();
				UiHelper.loadingDialog.dismiss();
				break;
			case 2:
				e.printStackTrace();
				UiHelper.loadingDialog.dismiss();
				break;
			case 3:
				e.printStackTrace();
				// StartActivity's own handler decides between an error display and a retry; no
				// dialog is dismissed here.
				StartActivity.callHandleErrorOrRetry((StartActivity) this.activity);
				break;
			case 4: {
				UiHelper.loadingDialog.dismiss();
				e.printStackTrace();
				final AppDetailsActivity appDetailsActivity = (AppDetailsActivity) this.activity;
				String message;
				try {
					// The toast text is stored as 30 bytes of hex and decoded inline with the same
					// chaining scheme as the static decoders, using its own first-byte key and
					// mask. If decoding fails, an empty toast is still shown.
					final char[] charArray = "f17431534e1b435a0e42470a51482b7f5c034b543e736e057c75117e5c21".toCharArray();
					final byte[] array = new byte[30];
					for (int i = 0; i < 30; ++i) {
						// Each pair of hex digits forms one byte: the first digit's index is
						// shifted left by four and ORed with the second digit's index.
						final int high = "0123456789abcdef".indexOf(charArray[i * 2]) << 4;
						array[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2 + 1]) | high);
					}
					final byte mask = (byte) 27;
					// Only the first byte is XORed with a separate key. From then on each output
					// byte is the previous output XOR the next input byte XOR the mask, so every
					// byte depends on all the bytes before it.
					byte current = (byte) (array[0] ^ 0x14);
					array[0] = current;
					for (int j = 1; j < 30; ++j) {
						current = (byte) (current ^ array[j] ^ mask);
						array[j] = current;
					}
					message = new String(array, "UTF-8");
				}
				catch (Exception ex) {
					ex.printStackTrace();
					message = "";
				}
				Toast.makeText(appDetailsActivity, message, Toast.LENGTH_SHORT).show();
				break;
			}
			default: {
				e.printStackTrace();
				UiHelper.loadingDialog.dismiss();
				break;
			}
		}
	}

	// Hex string decoders: each byte is XOR-chained with the previous decoded byte and a fixed mask.
	public static String decodeHexXorThird(String hex) {
		// The byte count is half the character count, so an odd trailing digit is ignored. With
		// input bytes a and b and mask m, out0 = a XOR 0x69 and out1 = out0 XOR b XOR m. Empty or
		// null input throws inside the try and yields an empty string, as does any other failure.
		try {
			final int length = hex.length() / 2;
			final char[] charArray = hex.toCharArray();
			final byte[] array = new byte[length];
			for (int i = 0; i < length; ++i) {
				// Digits are looked up in a lowercase-only alphabet. An uppercase or other
				// character gives index -1, which corrupts that byte instead of throwing.
				final int high = "0123456789abcdef".indexOf(charArray[i * 2]) << 4;
				array[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2 + 1]) | high);
			}
			// The mask 3 and the first-byte key 0x69 set this decoder apart from the others. Input
			// must have been encoded with the same pair, or every output byte differs from the
			// expected text.
			final byte mask = (byte) 3;
			byte current = (byte) (array[0] ^ 0x69);
			array[0] = current;
			for (int j = 1; j < length; ++j) {
				current = (byte) (current ^ array[j] ^ mask);
				array[j] = current;
			}
			return new String(array, "UTF-8");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	/**
	 * Applies the same scheme to one fixed four-byte constant, with mask 78 and first key 0x18. In
	 * onSuccess mode 2 its result is the map key for the video URL.
	 */
	public static String decodeHexXorNoArg() {
		try {
			final char[] charArray = "7c4b5b5b".toCharArray();
			final byte[] array = new byte[4];
			for (int i = 0; i < 4; ++i) {
				final int high = "0123456789abcdef".indexOf(charArray[i * 2]) << 4;
				array[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2 + 1]) | high);
			}
			final byte mask = (byte) 78;
			byte current = (byte) (array[0] ^ 0x18);
			array[0] = current;
			for (int j = 1; j < 4; ++j) {
				current = (byte) (current ^ array[j] ^ mask);
				array[j] = current;
			}
			return new String(array, "UTF-8");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	/**
	 * Uses mask 125 and first key 0x42, and supplies every key and cipher argument in
	 * loadFirstConfig. Because of the chaining, a wrong first byte changes every byte that
	 * follows.
	 */
	public static String decode(String hex) {
		try {
			final int length = hex.length() / 2;
			final char[] charArray = hex.toCharArray();
			final byte[] array = new byte[length];
			for (int i = 0; i < length; ++i) {
				final int high = "0123456789abcdef".indexOf(charArray[i * 2]) << 4;
				array[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2 + 1]) | high);
			}
			final byte mask = (byte) 125;
			byte current = (byte) (array[0] ^ 0x42);
			array[0] = current;
			for (int j = 1; j < length; ++j) {
				current = (byte) (current ^ array[j] ^ mask);
				array[j] = current;
			}
			return new String(array, "UTF-8");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	/**
	 * Uses mask 96 and first key 0x3d, and supplies every key and cipher argument in
	 * loadStartConfig. Like the other decoders, it returns an empty string on any failure,
	 * including empty input.
	 */
	public static String decodeHexXorFirst(String hex) {
		try {
			final int length = hex.length() / 2;
			final char[] charArray = hex.toCharArray();
			final byte[] array = new byte[length];
			for (int i = 0; i < length; ++i) {
				final int high = "0123456789abcdef".indexOf(charArray[i * 2]) << 4;
				array[i] = (byte) ("0123456789abcdef".indexOf(charArray[i * 2 + 1]) | high);
			}
			final byte mask = (byte) 96;
			byte current = (byte) (array[0] ^ 0x3d);
			array[0] = current;
			for (int j = 1; j < length; ++j) {
				current = (byte) (current ^ array[j] ^ mask);
				array[j] = current;
			}
			return new String(array, "UTF-8");
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	// Decrypts the remote config, fills FirstActivity's static lists and sets up its screen.
	private void loadFirstConfig(String responseStr) {
		// The load dialog is closed first, so neither the success path nor the catch leaves it
		// showing.
		final FirstActivity firstActivity = (FirstActivity) this.activity;
		FirstActivity.getLoadDialog(firstActivity).dismiss();
		try {
			// A response that contains a decoded marker is treated as a JSON envelope. The code
			// takes the value of one key, then a second key inside it, then the first key again
			// inside that, and that value holds the encoded config. Otherwise the whole trimmed
			// response is the encoded config. Both paths pass the same two decoded arguments to
			// StringDecoder.rc4Text and parse its output as a map.
			if (responseStr.contains(decode("246e647d5c556b7d6f7b7f"))) {
				final HashMap outerMap = (HashMap) new Gson().fromJson(responseStr, new FirstActivity$2$1().getType());
				final HashMap dataMap = (HashMap) new Gson().fromJson(new Gson().toJson(outerMap.get(decode("26786868"))), new FirstActivity$2$2().getType());
				final HashMap innerMap = (HashMap) new Gson().fromJson(new Gson().toJson(dataMap.get(decode("24727874"))), new FirstActivity$2$3().getType());
				FirstActivity.config = (HashMap) new Gson().fromJson(StringDecoder.rc4Text(String.valueOf(innerMap.get(decode("26786868"))), decode("3a6c757379"), decode("057874")), new FirstActivity$2$4().getType());
			}
			else {
				String miniDecode = StringDecoder.rc4Text(responseStr.trim(), decode("3a6c757379"), decode("057874"));

				FirstActivity.config = (HashMap) new Gson().fromJson(miniDecode, new FirstActivity$2$5().getType());
			}
			// Each list is copied from the config by writing its value back to JSON and reading it
			// with its own TypeToken. It is stored in a static field of FirstActivity, so it
			// outlives this callback. A missing key becomes JSON null, which leaves the field null
			// instead of throwing.
			FirstActivity.webList = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("a527510b314f0110731c2b77"))), new FirstActivity$2$6().getType());
			FirstActivity.fourItem = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("a50f641809423a037d0f14741d3565"))), new FirstActivity$2$7().getType());
			FirstActivity.task = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("a6227d2312563a3675313e73"))), new FirstActivity$2$8().getType());
			FirstActivity.banner = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("ab324d02356920286e350942350358"))), new FirstActivity$2$9().getType());
			FirstActivity.app_top = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("aa286f3622702e106202347432276e3a356a"))), new FirstActivity$2$10().getType());
			FirstActivity.lanzou = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("aa286f3622702e10731c2b77"))), new FirstActivity$2$11().getType());
			FirstActivity.movies = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("a7364b030d5221257124325c"))), new FirstActivity$2$12().getType());
			FirstActivity.movies_api = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("a7257124325c1332793805730b15563d1751"))), new FirstActivity$2$13().getType());
			FirstActivity.shortvideo_api = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("a5054f38325c12364e0432793805730b15563d1751"))), new FirstActivity$2$14().getType());
			FirstActivity.qq_music_api = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("137dc50b512a20540b15563d1751"))), new FirstActivity$2$15().getType());
			FirstActivity.netease_music_api = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("a527510a03760a2356050b512a20540b15563d1751"))), new FirstActivity$2$16().getType());
			FirstActivity.random_beauties_api = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("ab0e6814075b20244d163d6b26325c12364e0a15563d1751"))), new FirstActivity$2$17().getType());
			FirstActivity.qq_query_binding_api = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("13cb21570a0447303a703915563d1751"))), new FirstActivity$2$18().getType());
			FirstActivity.buyer_weifar_api = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("a620742836652c3c5417105c333d5a1b15563d1751"))), new FirstActivity$2$19().getType());
			FirstActivity.homeRecommend = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("ab324d0235692e155b3d1860"))), new FirstActivity$2$20().getType());
			FirstActivity.homeTools = (ArrayList) new Gson().fromJson(new Gson().toJson(FirstActivity.config.get(decode("ab324d0235692d1062023474"))), new FirstActivity$2$21().getType());
			// The lists are filled before any view is touched. The delayed transition then
			// animates the view changes that follow over 400 ms.
			TransitionManager.beginDelayedTransition(firstActivity.binding.getRoot(), new AutoTransition().setDuration(400L));
			((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(firstActivity.context).load(String.valueOf(FirstActivity.config.get(decode("a7084237125f3c35692d0358241373")))).centerCrop()).priority(com.bumptech.glide.Priority.IMMEDIATE)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform())).into(firstActivity.binding.image);
			// The image comes from a config URL, center-cropped at immediate priority with rounded
			// corners. The image and button listeners both wrap this callback and differ only by
			// index, 0 for the image and 1 for the button.
			firstActivity.binding.image.setOnClickListener(new FirstClickListener(this, 0));
			firstActivity.binding.name.setText(String.valueOf(FirstActivity.config.get(decode("a7084237125f3c35692e3b5a133647"))));
			firstActivity.binding.date.setText(String.valueOf(FirstActivity.config.get(decode("a7084237125f3c35692d115b343b5a133647"))));
			// The config value must be a decimal integer string; anything else throws
			// NumberFormatException after the image and texts are already set. The duration is
			// stored before the timer task is scheduled to run every second, starting one second
			// from now.
			FirstActivity.setDuration(firstActivity, Integer.parseInt(String.valueOf(FirstActivity.config.get(decode("a7084237125f3c356920227926286c370c5c22035e")))));
			FirstActivity.getTimer(firstActivity).schedule(FirstActivity.getTimerTask(firstActivity), 1000L, 1000L);
			firstActivity.binding.materialbutton1.setOnClickListener(new FirstClickListener(this, 1));
		}
		catch (JsonSyntaxException | NumberFormatException | NullPointerException | UnsupportedEncodingException e) {
			// Only these four exception types are handled here, and other runtime exceptions
			// escape this method. The retry logic repeats onFailure's mode 0 branch.
			e.printStackTrace();
			FirstActivity.setTries(firstActivity, FirstActivity.getTries(firstActivity) + 1);
			if (FirstActivity.getTries(firstActivity) >= 1) {
				FirstActivity.getLoadDialog(firstActivity).dismiss();
				firstActivity.finishAffinity();
			}
			else {
				FirstActivity.getLoadDialog(firstActivity).dismiss();
				FirstActivity.dispatchShowSourceDialog(firstActivity, FirstActivity.getTries(firstActivity));
			}
		}
	}

	// Decrypts the remote config, fills StartActivity's static lists and sets up its screen.
	private void loadStartConfig(String response) {
		final StartActivity startActivity = (StartActivity) this.activity;
		// A null response, one whose trimmed text starts with a decoded prefix, or one whose
		// lowercase form contains a decoded word is passed to the error handler without parsing.
		if (response == null || response.trim().startsWith(decodeHexXorFirst("01")) || response.toLowerCase().contains(decodeHexXorFirst("557c7961"))) {
			StartActivity.callHandleErrorResponse(startActivity);
			return;
		}
		try {
			// Uses the same envelope test and unwrapping as loadFirstConfig, but every key and
			// cipher argument comes from decodeHexXorFirst. The TypeToken classes are reused from
			// FirstActivity.
			if (response.contains(decodeHexXorFirst("5b73796041487660726662"))) {
				final HashMap outerMap = (HashMap) new Gson().fromJson(response, new FirstActivity$2$1().getType());
				final HashMap dataMap = (HashMap) new Gson().fromJson(new Gson().toJson(outerMap.get(decodeHexXorFirst("59657575"))), new FirstActivity$2$2().getType());
				final HashMap innerMap = (HashMap) new Gson().fromJson(new Gson().toJson(dataMap.get(decodeHexXorFirst("5b6f6569"))), new FirstActivity$2$3().getType());
				StartActivity.config = (HashMap) new Gson().fromJson(StringDecoder.rc4Text(String.valueOf(innerMap.get(decodeHexXorFirst("59657575"))), decodeHexXorFirst("4571686e64"), decodeHexXorFirst("7a6569")), new FirstActivity$2$4().getType());
			}
			else {
				final String miniDecode = StringDecoder.rc4Text(response.trim(), decodeHexXorFirst("4571686e64"), decodeHexXorFirst("7a6569"));

				StartActivity.config = (HashMap) new Gson().fromJson(miniDecode, new FirstActivity$2$5().getType());
			}
			// This method does not read task and adds app_details_recommend at the end. From
			// banner onward, the same TypeToken classes are therefore paired with different fields
			// than in loadFirstConfig.
			StartActivity.webList = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("da3a4c162c521c0d6e01366a"))), new FirstActivity$2$6().getType());
			StartActivity.fourItem = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("da127905145f271e60120969002878"))), new FirstActivity$2$7().getType());
			StartActivity.banner = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d42f501f28743d357328145f281e45"))), new FirstActivity$2$8().getType());
			StartActivity.app_top = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d535722b3f6d330d7f1f29692f3a73272877"))), new FirstActivity$2$9().getType());
			StartActivity.lanzou = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d535722b3f6d330d6e01366a"))), new FirstActivity$2$10().getType());
			StartActivity.movies = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d82b561e104f3c386c392f41"))), new FirstActivity$2$11().getType());
			StartActivity.movies_api = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d8386c392f410e2f6425186e16084b200a4c"))), new FirstActivity$2$12().getType());
			StartActivity.shortvideo_api = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("da1852252f410f2b53192f6425186e16084b200a4c"))), new FirstActivity$2$13().getType());
			StartActivity.qq_music_api = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("6c60d8164c373d4916084b200a4c"))), new FirstActivity$2$14().getType());
			StartActivity.netease_music_api = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("da3a4c171e6b173e4b18164c373d4916084b200a4c"))), new FirstActivity$2$15().getType());
			StartActivity.random_beauties_api = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d41375091a463d39500b20763b2f410f2b5317084b200a4c"))), new FirstActivity$2$16().getType());
			StartActivity.qq_query_binding_api = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("6cd63c4a17195a2d276d24084b200a4c"))), new FirstActivity$2$17().getType());
			StartActivity.buyer_weifar_api = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d93d69352b783121490a0d412e204706084b200a4c"))), new FirstActivity$2$18().getType());
			StartActivity.homeRecommend = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d42f501f287433084620057d"))), new FirstActivity$2$19().getType());
			StartActivity.homeTools = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d42f501f2874300d7f1f2969"))), new FirstActivity$2$20().getType());
			StartActivity.app_details_recommend = (ArrayList) new Gson().fromJson(new Gson().toJson(StartActivity.config.get(decodeHexXorFirst("d535722b3f6d3e2769213c5d030d7f1f2969"))), new FirstActivity$2$21().getType());
			// If StartActivity.checkActivityUnavailable returns true, the method stops after the
			// static lists are stored, so no image, text, click listener or timer is set up.
			if (StartActivity.checkActivityUnavailable(startActivity)) {
				return;
			}
			((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.get(startActivity).getRequestManagerRetriever().get(startActivity).load(String.valueOf(StartActivity.config.get(decodeHexXorFirst("d8155f2a0f42212874301e45390e6e")))).centerCrop()).priority(com.bumptech.glide.Priority.IMMEDIATE)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform())).into(startActivity.binding.image);
			// The Glide request manager is obtained for the activity itself, and the click
			// listener is a dispatcher built with code 12 and this callback.
			startActivity.binding.image.setOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(12, this));
			startActivity.binding.name.setText(String.valueOf(StartActivity.config.get(decodeHexXorFirst("d8155f2a0f422128743326470e2b5a"))));
			startActivity.binding.content.setText(String.valueOf(StartActivity.config.get(decodeHexXorFirst("d8155f2a0f42212874300c462926470e2b5a"))));
			// The duration must parse as an integer. markDataLoaded runs only after it and the
			// views are set, and before the one-second timer is scheduled, so a parse failure
			// leaves the data unmarked.
			StartActivity.setDuration2(startActivity, Integer.parseInt(String.valueOf(StartActivity.config.get(decodeHexXorFirst("d8155f2a0f422128743d3f643b35712a11413f1e43")))));
			StartActivity.markDataLoaded(startActivity);
			StartActivity.getTimer(startActivity).schedule(StartActivity.getTimerTask(startActivity), 1000L, 1000L);
		}
		catch (JsonSyntaxException | NumberFormatException | NullPointerException | UnsupportedEncodingException e) {
			e.printStackTrace();
			// Unlike loadFirstConfig, this path keeps no failure counter; it hands off to the same
			// StartActivity handler that onFailure uses in mode 3.
			StartActivity.callHandleErrorOrRetry(startActivity);
		}
	}
}
