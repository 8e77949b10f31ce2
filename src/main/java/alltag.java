import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import processing.core.PApplet;
import processing.opengl.PShader;

public class alltag extends PApplet {

	Minim minim;
	AudioPlayer audioPlayer;
	PShader blur;
	Worm[] worms;

	public void settings() {
		size(600, 600, P2D);
	}

	public void setup() {
		blur = loadShader("blur.glsl");
		//      Setup the Minim audio engine
		minim = new Minim(this);
		//      Load a wav audio file
		audioPlayer = minim.loadFile("loop.wav");
		//      Start playing the file in a loop
		audioPlayer.loop();
		worms = new Worm[50];
		//      Create the worms. Pass in the width and height of the area they span.
		for (int i = 0; i < worms.length; i++) {
			worms[i] = new Worm(width, height);
		}
	}

	float filterCount = 0.0f;

	public void draw() {
		//      Fill it with a dark grey color.
		background(64, 64, 64);
		strokeWeight(1);
		//      Draw the worms as bezier curves.
		for (int i = 0; i < worms.length; i++) {
			Worm worm = worms[i];

			//      Set the stroke color according to the worm's index
			stroke(255 - (i / (float) worms.length) * 255);
			// update() both moves the worm and draws its bezier, so the stroke must be set before it.
			worm.update();
			//      Apply the shader
			filter(blur);
		}
	}

	class Worm {

		float width;

		float height;

		float bottomX;
		NervousPoint point1;
		NervousPoint point2;
		NervousPoint point3;

		float x1;
		float m1;
		float m2;
		float m3;
		float s1;

		Worm(float width, float height) {
			this.width = width;
			this.height = height;
			bottomX = random(0, width);
			point1 = new NervousPoint(bottomX, 0);
			point2 = new NervousPoint(bottomX + random(-30, 30), height * .333f + random(-10, 10));
			point3 = new NervousPoint(bottomX + random(-30, 30), height * .666f + random(-10, 10));
			m1 = random(5, 40);
			m2 = random(5, 40);
			m3 = random(5, 40);
			s1 = random(0, 0.1f);
		}

		public void update() {
			// s1 below 0.1 sets how fast this worm's sway phase advances per frame.
			x1 += s1;
			point1.update(5);
			point2.update(3);
			point3.update(1);
			// update() resets each point to its origin plus jitter first, so this sway of up to 40
			// pixels never builds up across frames.
			point1.x += cos(x1) * m1;
			point2.x += sin(x1) * m2;
			point3.x += sin(x1) * m3;
			bezier(bottomX, height, point3.x, point3.y, point2.x, point2.y, point1.x, point1.y);
		}
	}

	class NervousPoint {
		float originX;
		float originY;
		float x;
		float y;

		NervousPoint(float originX, float originY) {
			this.originX = originX;
			this.originY = originY;
		}

		public void update(float range) {
			x = originX + random(-range, range);
			y = originY + random(-range, range);
		}
	}

	public static void main(String args[]) {
		String[] mArgs = { "alltag" };
		if (args != null) {
			PApplet.main(concat(mArgs, args));
		} else {
			PApplet.main(mArgs);
		}
	}
}
