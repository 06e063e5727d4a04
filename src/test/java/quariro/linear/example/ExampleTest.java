/*
 * Runs Example.main on a scripted stdin with stdout captured, restoring both streams in finally.
 * It then checks the printed HUD, the preview, the sounds and the usage printed for an unknown
 * line.
 */
package quariro.linear.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ExampleTest {

	@Test
	void theReadmeSessionDrawsALineAndAnUnknownLineGetsTheUsage() throws Exception {
		String lines = "hold minecraft:stone 64\nsneak on\nlook 1 63 0\nuse down\nlook 4 63 0\nuse up\nblock 3 64 0\nfly\nquit\n";
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			Example.main(new String[] {"target/games/example"});
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String output = printed.toString(StandardCharsets.UTF_8);
		assertTrue(output.contains("[hud] x 3 | Mode: Line (3 axes)"), output);
		assertTrue(output.contains("[preview] 3 ghost blocks, 1 blue boxes, 0 red boxes"), output);
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
		// place sound, three here.
		assertEquals(3, output.split("\\[sound] minecraft:block.stone.place", -1).length - 1, output);
		assertTrue(output.contains("block 3 64 0: minecraft:stone\nusage: "), output);
	}
}
