// Filter shader: each pixel becomes the mean of its 3x3 neighbourhood.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D texture;
uniform vec2 texOffset;

varying vec4 vertColor;
varying vec4 vertTexCoord;

void main() {
	vec4 sum = vec4(0.0);
	for (int i = -1; i <= 1; i++) {
		for (int j = -1; j <= 1; j++) {
			sum += texture2D(texture, vertTexCoord.st + vec2(i, j) * texOffset);
		}
	}
	gl_FragColor = sum / 9.0 * vertColor;
}
