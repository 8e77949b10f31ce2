/*
 * Starts the alltag sketch once for all tests and checks its window size and renderer, worm
 * motion, a blur filter and looping audio. Tests wait by polling frameCount; to read pixels they
 * register as a draw listener, so capture runs on the sketch thread and returns through a volatile
 * field.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;
import processing.opengl.PGraphics2D;

public class alltagTest {

	static alltag sketch = new alltag();

	@BeforeClass
	public static void start() throws InterruptedException {
		PApplet.runSketch(new String[] { "alltag" }, sketch);
		waitFrames(2);
	}

	//      Under software OpenGL a frame takes seconds: wait up to two minutes.
	static void waitFrames(int n) throws InterruptedException {
		// Counts from the current frame, so each call waits for n new ones.
		int end = sketch.frameCount + n;
		for (int t = 0; sketch.frameCount < end; t++) {
			assertTrue("no frame drawn", t < 1200);
			Thread.sleep(100);
		}
	}

	boolean edge;
	/**
	 * Written on the sketch thread, polled by the test thread; once set, later draw calls return
	 * early.
	 */
	volatile int[] pixels;

	//      Registered with the sketch: runs on its thread right after alltag.draw().
	public void draw() {
		if (pixels != null) return;
		if (edge) {
			sketch.background(0);
			sketch.noStroke();
			sketch.rect(300, 0, 300, 600);
			sketch.filter(sketch.blur);
		}
		sketch.loadPixels();
		pixels = sketch.pixels.clone();
	}

	int[] frame() throws InterruptedException {
		sketch.registerMethod("draw", this);
		while (pixels == null) waitFrames(1);
		sketch.unregisterMethod("draw", this);
		return pixels;
	}

	@Test
	public void startsA600x600P2DWindowAndDrawsFrames() throws InterruptedException {
		assertEquals(600, sketch.width);
		assertEquals(600, sketch.height);
		assertTrue(sketch.g instanceof PGraphics2D);
		waitFrames(1);
	}

	@Test
	public void wormsMoveWithinJitterAndSwayAndAreDrawn() throws InterruptedException {
		assertEquals(50, sketch.worms.length);
		alltag.NervousPoint point = sketch.worms[7].point2;
		float x = point.x;
		//      The frame in progress may have moved this worm already: wait for a whole one.
		waitFrames(2);
		assertNotEquals(x, point.x, 0);
		// x may stray 3 of jitter plus 40 of sway; y only the jitter.
		assertEquals(point.originX, point.x, 3 + 40);
		assertEquals(point.originY, point.y, 3);
		int grey = 0, other = 0;
		for (int c : frame()) {
			if (c == 0xFF404040) grey++; else other++;
		}
		assertTrue(grey > 1000 && other > 1000);
	}

	@Test
	public void blurSoftensAHardEdge() throws InterruptedException {
		edge = true;
		int[] p = frame();
		// Row 300, column 299 is the last black pixel and column 300 the first white one; blurred
		// they read near 85 and 170.
		assertEquals(85, sketch.red(p[300 * 600 + 299]), 2);
		assertEquals(170, sketch.red(p[300 * 600 + 300]), 2);
	}

	@Test
	public void loopWavPlaysInALoop() throws InterruptedException {
		assertTrue(sketch.audioPlayer.isLooping());
		int position = sketch.audioPlayer.position();
		Thread.sleep(300);
		// A moved position after 300 ms shows playback runs.
		assertNotEquals(position, sketch.audioPlayer.position());
	}
}
