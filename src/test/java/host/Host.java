/*
 * Holds helpers shared by every test class. freshProcess resets the servers, the order address
 * property, the singleton fields and the paid flag. playIntro feeds a shadow MediaPlayer's outcome
 * into the VideoView's own listeners. await pumps the main looper while worker threads answer,
 * requests filters what StandInServer recorded, and Calls records listener callbacks.
 */
package host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import com.lanvezo.sdk.BestvSdk;
import com.lanvezo.sdk.BestvSdkListener;
import com.lanvezo.sdk.PaymentInterface;
import com.lanvezo.sdk.UserInterface;
import com.lanvezo.sdk.executor.PaymentExecutor;
import com.zhangdong.tangguo.baishitong.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import server.StandInServer;

/**
 * The host's part under Robolectric, for the tests and the start: the stand-in servers, a fresh
 * process, the intro video's data source, and running the main looper while worker threads answer.
 */
public class Host {

	/**
	 * Starts the stand-in servers, points CreateOrder at them and forgets the SDK singletons that a
	 * previous run left in the sandbox.
	 */
	public static void freshProcess() throws IOException, IllegalAccessException {
		StandInServer.start();
		// Clearing the log makes indexes such as requests.get(0) refer to this test's requests
		// only.
		StandInServer.requests.clear();
		System.setProperty("createorder.server", "http://127.0.0.1:" + StandInServer.PORT);
		for (Class<?> type : new Class<?>[] { BestvSdk.class, UserInterface.class, PaymentInterface.class }) {
			for (Field field : type.getDeclaredFields()) {
				// Only static fields whose type is the class itself are nulled. Other static
				// fields keep their values.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					// setAccessible lets reflection write the field whatever its declared
					// visibility.
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// Every test starts with billing answering unpaid unless it opts in.
		PaymentExecutor.setPaid(false);
	}

	/**
	 * Plays the intro video that MainActivity's VideoView was given, as the device's media player
	 * would (Robolectric's VideoView plays nothing): it runs for 1 s and then ends, or, when not
	 * playable, fails to open.
	 */
	public static void playIntro(Activity activity, boolean playable) {
		ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video));
		Uri uri = Uri.parse(video.getVideoURIString());
		DataSource source = DataSource.toDataSource(activity, uri);
		if (playable) {
			// MediaInfo(1000, 0) registers a 1000 ms duration with no preparation delay for this
			// source, so prepare succeeds and the clip ends after 1 s of looper time.
			ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
		} else {
			// Registering the exception makes setDataSource throw it for this source, which sends
			// control to the catch below.
			ShadowMediaPlayer.addException(source, new IOException("no decoder"));
		}
		MediaPlayer player = new MediaPlayer();
		// The VideoView's own completion listener is used, so the activity's handler runs when the
		// clip ends.
		player.setOnCompletionListener(video.getOnCompletionListener());
		try {
			player.setDataSource(activity, uri);
			player.prepare();
			player.start();
		} catch (IOException e) {
			// An error left unhandled gets VideoView's error dialog, whose button passes the end on.
			if (!video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)) {
				video.getOnCompletionListener().onCompletion(player);
			}
		}
	}

	/** Runs the main looper in steps of 100 ms until done holds; fails after 10 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// The 10 s limit is wall-clock time, checked before each step.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Advances the main looper's clock by 100 ms so delayed posts fire. The sleep then
			// gives worker threads real time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The requests the stand-in servers received that start with prefix, in order. */
	public static List<String> requests(String prefix) {
		return StandInServer.requests.stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
	}

	/** A listener that records each callback as "code|message". */
	public static class Calls implements BestvSdkListener {
		/**
		 * Copy-on-write because callbacks may be added from other threads while the test reads the
		 * list.
		 */
		public final List<String> list = new CopyOnWriteArrayList<String>();

		@Override
		public void onCallBack(int code, String message) {
			list.add(code + "|" + message);
		}

		public boolean has(int code) {
			// Matching the code followed by "|" keeps has(10) from matching a "100|" entry.
			return list.stream().anyMatch(call -> call.startsWith(code + "|"));
		}
	}
}
