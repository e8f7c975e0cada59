/*
 * JUnit tests that run pbsolver.main end to end through files: each case writes a constraint file
 * and an assignment file into a temporary folder, passes their paths plus an output path, and
 * compares the output file's text, while one case captures standard output instead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class pbsolverTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String solve(String constraints, String assignment) throws Exception {
	// The output file is only named here, not created, so reading it shows what main wrote.
	File c = dir.newFile(), a = dir.newFile(), o = new File(dir.getRoot(), "out");
	Files.writeString(c.toPath(), constraints);
	Files.writeString(a.toPath(), assignment);
	pbsolver.main(new String[]{c.getPath(), a.getPath(), o.getPath()});
	return Files.readString(o.toPath());
    }

    @Test
    public void priorityDecidesWhichVariableIsTrue() throws Exception {
	// The two runs differ only in the numbers given to a and b; each expected result sets true
	// whichever got 2.0.
	String cons = "c + 1 a + 1 b <= 1\nc + 1 a + 1 b - 1 d >= 1\n";
	assertEquals("a false\nb true\nd false\n", solve(cons, "a True 1.0\nb True 2.0\nd True 0.5\n"));
	assertEquals("a true\nb false\nd false\n", solve(cons, "a True 2.0\nb True 1.0\nd True 0.5\n"));
    }

    @Test
    public void doubledSpaceAndRepeatedVariableAreRead() throws Exception {
	// Expected output makes x true even though the assignment gives False.
	assertEquals("x true\n", solve("c + 1 x  + 1 x >= 2\n", "x False 1.0\n"));
    }

    @Test
    public void missingConstraintFilePrintsFileNotFound() throws Exception {
	File o = new File(dir.getRoot(), "out");
	PrintStream old = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed));
	try {
	    pbsolver.main(new String[]{new File(dir.getRoot(), "none").getPath(), "none", o.getPath()});
	} finally {
	    // Restoring in finally keeps later tests printing to the real console even if main throws.
	    System.setOut(old);
	}
	assertEquals("File not found", printed.toString().trim());
	assertFalse(o.exists());
    }
}
