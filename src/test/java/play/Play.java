/*
 * Plays a script of game calls against the app under Robolectric and prints a log of what
 * happened. play starts AppActivity, idles three simulated seconds, builds UnityPlayerActivity
 * from the intent it started, then passes each script line that is neither blank nor a comment to
 * run. run dispatches the line, idles the main looper and calls report. report prints whatever
 * arrived since the previous report: captured stdout, started intents, a new toast and vibrator
 * changes. For the whole run System.out points at captured, so library output lands in the report,
 * while the runner writes its own lines to out.
 */
package play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.android.billingclient.api.PlayConsole;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ixvavia.feel.AppActivity;
import com.ixvavia.feel.UnityPlayerActivity;

/**
 * Starts the app as a user does and plays a script of the game's calls against it:
 *
 * <pre>
 * mvn -q test-compile surefire:test@play -Dplay.script=examples/session.txt
 * </pre>
 *
 * Each line is "feel_method arg..." (called on UnityPlayerActivity by name, as Unity does),
 * "package.Class.method arg..." (a static call) or "wait SECONDS". The last argument takes the
 * rest of the line; "" is the empty string. After each line the main looper runs, and the runner
 * prints the line, what it returned or threw, and what reached the stand-ins meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * The stream System.out held when this object was made, before play redirects it; log lines go
     * here so they are not captured, and finally puts it back.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();
    private Application app;
    private Vibrator vibrator;
    /**
     * The vibrator state and toast count as of the last report, so that report prints only
     * changes.
     */
    private boolean vibrating;
    private int toasts;

    @Test
    public void play() throws Exception {
        // The script path comes from the play.script system property; without the property,
        // Paths.get fails before any redirect.
        List<String> script = Files.readAllLines(Paths.get(System.getProperty("play.script")), StandardCharsets.UTF_8);
        System.setOut(new PrintStream(captured, true));
        try {
            app = RuntimeEnvironment.getApplication();
            vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
            out.println("> start " + app.getClass().getName());
            AppActivity launcher = Robolectric.buildActivity(AppActivity.class).setup().get();
            // AppActivity waits for the advertising id, ten times 200 ms at the most
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(launcher).getNextStartedActivity();
            out.println("  intent " + next);
            UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
            report();
            // Blank lines and lines with # in the first column are skipped; every other line is
            // trimmed before it runs.
            for (String line : script) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    run(game, line.trim());
                }
            }
        } finally {
            System.setOut(out);
        }
    }

    private void run(UnityPlayerActivity game, String line) throws Exception {
        out.println("> " + line);
        // Splits at the first run of whitespace, so "wait 1.5" gives the command wait and the rest
        // 1.5; a bare command gets an empty rest.
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            if (words[0].equals("wait")) {
                // Advances in 100 ms steps of both looper time and real time, so background
                // threads also progress: wait 1.5 gives 1500 ms in fifteen steps, and wait 0.05
                // gives one full step because any positive remainder takes a whole step.
                for (long ms = (long) (Double.parseDouble(rest) * 1000); ms > 0; ms -= 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
            } else if (words[0].startsWith("feel_")) {
                // feel_ methods are looked up on the game's runtime class and invoked on the game
                // instance.
                print(call(game.getClass(), game, words[0], rest));
            } else if (words[0].equals(PlayConsole.class.getName() + ".markPaid")) {
                // a run buys nothing: the billing stand-in answers unpaid, and only tests mark products paid
                out.println("  ! refused: nothing is paid in a run");
            } else {
                // The last dot separates class from method, so a.b.C.m calls the static m of
                // a.b.C; a word with no dot makes substring throw, which ends the run.
                int dot = words[0].lastIndexOf('.');
                print(call(Class.forName(words[0].substring(0, dot)), null, words[0].substring(dot + 1), rest));
            }
        } catch (InvocationTargetException e) {
            out.println("  ! " + e.getCause());
        }
        // Runs the tasks the call posted that are already due, before reporting.
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    /** Calls the method of that name whose parameters the arguments fill. */
    private static Object call(Class<?> type, Object target, String name, String rest) throws Exception {
        // Each candidate splits the arguments by its own parameter count, since its last parameter
        // takes the rest of the line: "key 100 coins" becomes key and "100 coins" for two
        // parameters, and three words for three. A non-empty rest never matches a method with no
        // parameters.
        for (Method method : type.getDeclaredMethods()) {
            int count = method.getParameterCount();
            String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+", count);
            if (!method.getName().equals(name) || args.length != count
                    || (target == null) != Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                values[i] = convert(args[i], method.getParameterTypes()[i]);
            }
            method.setAccessible(true);
            Object result = method.invoke(target, values);
            // Void.TYPE marks a void method, so print can tell it apart from a method that
            // returned null.
            return method.getReturnType() == void.class ? Void.TYPE : result;
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " taking: " + rest);
    }

    private static Object convert(String arg, Class<?> type) {
        // An argument written as "" becomes the empty string; any other text is used as written,
        // quotes included.
        String text = arg.equals("\"\"") ? "" : arg;
        if (type == String.class) {
            return text;
        } else if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == double.class) {
            return Double.parseDouble(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == Map.class) {
            // A Map parameter takes a JSON object read as String to String.
            return new Gson().fromJson(text, new TypeToken<Map<String, String>>() {}.getType());
        }
        // Any other parameter type ends the run with this exception.
        throw new IllegalArgumentException("no conversion to " + type.getName());
    }

    private void print(Object result) {
        if (result == Void.TYPE) {
            out.println("  = (void)");
        } else {
            // Strings are printed in quotes, so an empty string can be told apart from null, which
            // prints bare.
            out.println("  = " + (result instanceof String ? "\"" + result + "\"" : result));
        }
    }

    /** What reached the stand-ins since the last report: their printed lines, intents, toasts, the vibrator. */
    private void report() {
        // Prints every non-empty captured line, then resets the buffer so no line is reported
        // twice.
        for (String printed : captured.toString().split("\n")) {
            if (!printed.isEmpty()) {
                out.println("  | " + printed);
            }
        }
        captured.reset();
        // Pops started intents from the application's shadow until none are left.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            out.println("  intent " + intent + " data=" + intent.getDataString());
        }
        // Only the text of the latest toast is printed, so when several were shown since the last
        // report, only the last appears.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        // Flips the recorded state on each change; a vibration that starts and stops between two
        // reports leaves no line.
        if (shadowOf(vibrator).isVibrating() != vibrating) {
            vibrating = !vibrating;
            out.println("  vibrator " + (vibrating ? "on" : "off"));
        }
    }
}
