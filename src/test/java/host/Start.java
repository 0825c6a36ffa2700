/*
 * Runs the app inside Robolectric from one test method and prints what it sees instead of
 * asserting. Either it starts the package's launcher activity, plays that screen's intro through
 * Host and then starts the activity the screen asks for, or, with the start property set to demo,
 * it starts DemoActivity and follows its toasts. Every screen goes through launch, which builds
 * the activity to resumed and prints its view tree with the two show methods.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvezo.sdk.demo.DemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not one of the tests: `mvn -q test -Dtest=Start` launches the app as Android's
 * launcher would and follows it to the game screen; with -Dstart=demo it opens the SDK's demo
 * screen, lets it log in and taps it once to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Host.freshProcess();
		Application app = RuntimeEnvironment.getApplication();
		if ("demo".equals(System.getProperty("start"))) {
			DemoActivity demo = (DemoActivity) launch(new Intent(app, DemoActivity.class));
			// Login counts as done once a toast begins with 102, the code that
			// UserExecutor.thirdLogin sends in this build.
			Host.await(() -> toast().startsWith("102|"));
			System.out.println("   toast: " + toast());
			System.out.println("== tap");
			long now = SystemClock.uptimeMillis();
			// Only an up event is sent, and it goes straight to onTouchEvent, so the demo sees
			// this one event with no down before it.
			demo.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
			// PaymentExecutor answers 201 while its paid flag is false, and nothing here calls
			// setPaid, so the tap is expected to end unpaid rather than with 200.
			Host.await(() -> toast().startsWith("201|"));
			System.out.println("   toast: " + toast());
			return;
		}
		Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Host.playIntro(screen, true);
		// Robolectric records startActivity calls instead of running them; peek leaves the intent
		// queued so that the next line can take it.
		Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		launch(shadowOf(app).getNextStartedActivity());
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("hellocpp")) {
			System.out.println("   native game: " + log.msg);
		}
	}

	/**
	 * The intent must name a component, or getComponent gives null and this throws; asSubclass
	 * also throws unless that class is an Activity.
	 */
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		System.out.println("== start " + intent.getComponent().getClassName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		show(activity);
		return activity;
	}

	/** The demo shows each callback as a toast "code|message". */
	private static String toast() {
		// String.valueOf turns "no toast yet" into the text "null", so the startsWith waits stay
		// false instead of throwing.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static void show(Activity activity) {
		System.out.println("== screen " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
		show(activity.findViewById(android.R.id.content), "   ");
	}

	private static void show(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID) {
			line += " @" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof VideoView) {
			line += " playing " + shadowOf((VideoView) view).getVideoURIString();
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		System.out.println(line);
		if (view.getId() == android.R.id.content && ((ViewGroup) view).getChildCount() == 0) {
			System.out.println(indent + "   (no views)");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent + "   ");
			}
		}
	}
}
