/*
 * Robolectric tests that build a C1Screen activity before each test, add controls to it with
 * attribute strings, and check what the controls show and report back. Images come from three
 * sources: a bundled name, a file written under the activity's files directory, and a local JDK
 * HttpServer that serves generated PNG and GIF bytes. Touch input is driven with synthetic
 * MotionEvents, and drawing is checked through Robolectric's ShadowCanvas history. Each test gets
 * its own activity, so no controls carry over between tests.
 */
package com.galnovex.uap.um.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.galnovex.uap.um.control.image.UMGif;
import com.sun.net.httpserver.HttpServer;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

/** Images from a drawable name, a file and http; the image button; the image selector; the draw layout. */
@RunWith(AppTestRunner.class)
public class ImagesAndButtonsTest {
	private C1Screen act;

	/**
	 * Runs before every test method, so each test starts with a freshly set-up activity and none
	 * of the controls added by earlier tests.
	 */
	@Before
	public void setUp() {
		act = Robolectric.buildActivity(C1Screen.class).setup().get();
	}

	/**
	 * Encodes a blank w by h RGB image into bytes in the given ImageIO format. For example,
	 * image(9, 4, "png") gives a 9-pixel-wide PNG, and that width is later read back from the
	 * decoded drawable.
	 */
	private static byte[] image(int w, int h, String format) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), format, out);
		return out.toByteArray();
	}

	/**
	 * Creates any missing parent folders first, so a relative path such as pics/p.png under the
	 * files directory can be written without preparing it.
	 */
	private static void write(File f, byte[] data) throws Exception {
		f.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
	}

	/**
	 * Casts the image's drawable to BitmapDrawable, so any other drawable type throws
	 * ClassCastException and fails the calling test.
	 */
	private static int width(UMImage img) {
		return ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void imageFromDrawableFileAndHttp() throws Exception {
		// The two payloads differ in size, a 9-wide PNG and a 6 by 6 GIF, so a width check can
		// tell which one was loaded.
		final byte[] png = image(9, 4, "png"), gif = image(6, 6, "gif");
		// Port 0 lets the system pick a free port, which is read back from the server when the
		// base URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Any path ending in .gif gets the GIF bytes and every other path gets the PNG. Both
			// /p.png and unknown names therefore return the 9-wide image.
			byte[] body = ex.getRequestURI().getPath().endsWith(".gif") ? gif : png;
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			UMImage named = act.add("named", new UMImage(act), "src=checkbox_select.png");
			// 32 is the width the bundled checkbox_select image is expected to decode to.
			assertEquals(32, width(named));
			write(new File(act.getFilesDir(), "pics/p.png"), image(5, 7, "png"));
			UMImage file = act.add("file", new UMImage(act), "src=pics/p.png");
			assertEquals(5, width(file));

			final UMImage web = act.add("web", new UMImage(act), "src=" + base + "/p.png");
			// The test polls with C1Screen.await instead of reading the drawable at once, because
			// the HTTP load is expected to finish later.
			assertTrue(C1Screen.await(() -> web.getDrawable() != null));
			assertEquals(9, width(web));
			final UMImage anim = act.add("anim", new UMImage(act), "src=" + base + "/a.gif");
			// An animated source is expected to end up as the image's single child of type UMGif,
			// not as a drawable on the image itself.
			assertTrue(C1Screen.await(() -> anim.getChildCount() == 1 && anim.getChildAt(0) instanceof UMGif));
			// a newer src is not replaced by a GIF that arrives after it
			final UMImage late = act.add("late", new UMImage(act), "src=" + base + "/b.gif");
			// The source switches to the local file while the GIF request may still be pending.
			// The assertFalse then expects await to give up without a UMGif child ever appearing.
			late.setProperty("src", "pics/p.png");
			assertFalse(C1Screen.await(() -> late.getChildAt(0) instanceof UMGif));
		} finally {
			// Stopping the server in finally frees the port even when an assertion above fails;
			// the 0 means no delay.
			server.stop(0);
		}
	}

	@Test
	public void imageButtonShowsIconAndTextAndToggles() {
		// icontext gives the button an image child and a label child. istogglebutton makes each
		// press flip the checked property, and the pressed colors are what the checks after
		// ACTION_DOWN look for.
		UMImageButton b = act.add("b", new UMImageButton(act), "imagebuttontype=icontext;text-align=right;value=Send;"
				+ "icon-background-image=checkbox_noselect;icon-pressed-image=checkbox_select;istogglebutton=true;"
				+ "background=#ffffff;pressed-color=#3399ff;color=#000000;font-pressed-color=#ff0000");
		assertTrue(b.getChildAt(0) instanceof UMImage);
		UMLabel label = (UMLabel) b.getChildAt(1);
		assertEquals("Send", label.getText().toString());
		long t = SystemClock.uptimeMillis();
		// The toggle is expected on ACTION_DOWN itself, which is why checked, the background and
		// the text color are all read before any ACTION_UP is sent.
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals("true", b.getProperty("checked"));
		assertEquals(Color.parseColor("#3399ff"), ((ColorDrawable) b.getBackground()).getColor());
		// font-pressed-color #ff0000 is the same value as Color.RED.
		assertEquals(Color.RED, label.getCurrentTextColor());
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		// A second full press flips checked back to false and restores the normal color #000000,
		// which equals Color.BLACK.
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals("false", b.getProperty("checked"));
		assertEquals(Color.BLACK, label.getCurrentTextColor());
		// a cancelled touch is no click; a rounded button without a top-border color is released
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		assertEquals("false", b.getProperty("checked"));
		// The tap on this rounded icon button only has to complete. Re-applying
		// imagebuttontype=icon afterwards must still leave exactly one child.
		UMImageButton icon = act.add("icon", new UMImageButton(act), "imagebuttontype=icon;background=#ffffff;border-radius=4");
		C1Screen.tap(icon);
		icon.setProperty(new com.galnovex.uap.um.base.UMAttributeSet("imagebuttontype=icon"));
		assertEquals(1, icon.getChildCount());
		// text-align=Left in mixed case is expected to put the label before the icon, at child
		// index 0.
		UMImageButton left = act.add("left", new UMImageButton(act), "imagebuttontype=icontext;text-align=Left;value=Go");
		assertTrue(left.getChildAt(0) instanceof UMLabel);
		b.setProperty("disabled", "true");
		assertFalse(b.isEnabled());
	}

	@Test
	public void imageSelectorListsAFoldersImages() throws Exception {
		// The folder holds two images and one text file, so an adapter count of 2 shows that
		// non-image files are left out.
		File dir = new File(act.getFilesDir(), "album");
		write(new File(dir, "a.png"), image(3, 3, "png"));
		write(new File(dir, "b.jpg"), image(3, 3, "jpg"));
		write(new File(dir, "notes.txt"), new byte[] { 1 });
		ImageSelector sel = act.add("sel", new ImageSelector(act), "columns=4;path=" + dir.getAbsolutePath() + "/");
		GridView grid = (GridView) sel.getChildAt(0);
		// Running the main looper's pending tasks lets work posted by the selector finish before
		// the adapter is read.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("4", sel.getProperty("columns"));
		ListAdapter adapter = grid.getAdapter();
		assertEquals(2, adapter.getCount());
		View first = adapter.getView(0, null, grid);
		first.performClick();
		String picked = sel.getProperty("selectedimages");
		// Either file is accepted because the test does not fix the listing order.
		assertTrue(picked.equals(dir + "/a.png") || picked.equals(dir + "/b.jpg"));
		// A long click is expected to show the selector's second child, and a click on that child
		// hides it again.
		first.performLongClick();
		assertEquals(View.VISIBLE, sel.getChildAt(1).getVisibility());
		sel.getChildAt(1).performClick();
		assertEquals(View.GONE, sel.getChildAt(1).getVisibility());
		// a folder given without the trailing slash lists the same files
		sel.setProperty("path", dir.getAbsolutePath());
		// Only requires that the picked entry exists as a file, not which of the two images it is.
		grid.getAdapter().getView(0, null, grid).performClick();
		assertTrue(new File(sel.getProperty("selectedimages")).isFile());
	}

	@Test
	public void drawLayoutSavesWhatWasDrawn() throws Exception {
		// The touch panel is the first child of child 1; child 0 is a row whose second child is
		// clicked to change the pen color.
		DrawLayout d = act.add("draw", new DrawLayout(act), "width=fill");
		View panel = ((android.view.ViewGroup) d.getChildAt(1)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// The stroke runs along y=50 from x=10 to x=100: one DOWN, 89 MOVEs and one UP. More than
		// 50 drawn lines are required even though a few early moves draw nothing.
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
		for (int x = 11; x < 100; x++)
			panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 50, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 50, 0));
		// one finger draws in the chosen colour (the first few moves are skipped)
		ShadowCanvas canvas = Shadow.extract(d.getCanvas());
		int lines = canvas.getLinePaintHistoryCount();
		assertTrue(lines > 50);
		assertEquals(Color.RED, canvas.getDrawnLine(0).paint.getColor());
		((android.view.ViewGroup) d.getChildAt(0)).getChildAt(1).performClick();
		// The stroke drawn after the tool click is checked only by its last line, which is
		// expected to be blue.
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 80, 0));
		for (int x = 11; x < 30; x++)
			panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 80, 0));
		assertEquals(Color.BLUE, canvas.getDrawnLine(canvas.getLinePaintHistoryCount() - 1).paint.getColor());
		// saveToFile must return a path under the files directory ending in .jpg.
		String path = d.saveToFile(act);
		assertTrue(path.startsWith(act.getFilesDir().getAbsolutePath()) && path.endsWith(".jpg"));
		BitmapFactory.Options o = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only reads the header and fills outWidth without
		// decoding any pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		assertEquals(d.getBitmap().getWidth(), o.outWidth);
		byte[] head = java.nio.file.Files.readAllBytes(new File(path).toPath());
		// The bytes 0xFF 0xD8 mark the start of a JPEG image, so the file must really be
		// JPEG-encoded, not just named .jpg.
		assertEquals((byte) 0xFF, head[0]);
		assertEquals((byte) 0xD8, head[1]);
		// three fingers swiped up reset once, measured from where they went down
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[3];
		// Three pointers with ids 0 to 2; every x stays at 0, so only y changes.
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[3];
		for (int i = 0; i < 3; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
		}
		// The fingers go down at y=300 and then move to 180 and 170, that is 120 and then 130
		// above the start. The second move must not trigger a second reset, so exactly one toast
		// is expected.
		for (int y : new int[] { 300, 180, 170 }) {
			for (MotionEvent.PointerCoords p : pc)
				p.y = y;
			// Shifting pointer index 2 into the action marks the third finger going down; the
			// later events are plain moves that carry all three pointers.
			int action = y == 300 ? MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
			panel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 3, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		assertEquals(1, ShadowToast.shownToastCount());
		// two fingers pan a large canvas with the first pointer, from where it was when the second went down
		d.setBitmap(Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888));
		// The 2000 by 2000 bitmap is much larger than the panel, which is what lets the two-finger
		// drag pan it.
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		// Pointer 0 moves from 600 to 590 while pointer 1 stays at 300. That 10-pixel move of
		// pointer 0 shows up as a margin of -10 on both axes.
		for (int at : new int[] { 600, 590 }) {
			pc[0].x = pc[0].y = at;
			pc[1].x = pc[1].y = 300;
			int action = at == 600 ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_MOVE;
			panel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) panel.getLayoutParams();
		assertEquals(-10, lp.leftMargin);
		assertEquals(-10, lp.topMargin);
		// saving before any stroke saves the blank canvas
		DrawLayout blank = act.add("blank", new DrawLayout(act), "width=fill");
		// A DrawLayout with no strokes must still write a file of nonzero length.
		assertTrue(new File(blank.saveToFile(act)).length() > 0);
	}
}
