/*
 * Robolectric tests for the AnYungiOka service's unzipAssets, using small zip archives built in a
 * temporary folder. One test checks that nested entries land under the destination with their
 * bytes intact. The other checks that an entry resolving outside the destination raises
 * ZipException and creates nothing beside it.
 */
package no.galrotor.cube.craft.adventure.games.ervo.crafting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnYungiOkaTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate between entry name and content and must come in pairs. A null content
     * writes an empty entry, which the tests use for directory names ending in a slash.
     */
    private File zip(String... namesAndContents) throws IOException
    {
        File file = tmp.newFile();
        try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
        {
            for(int i = 0; i < namesAndContents.length; i += 2)
            {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                if(namesAndContents[i + 1] != null)
                    out.write(namesAndContents[i + 1].getBytes());
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipWritesEveryFileUnderTheDestination() throws IOException
    {
        // The directory entry comes before its files, matching the order in which archives usually
        // list them.
        File source = zip("data/", null, "data/a.txt", "first", "data/b.bin", "second");
        File destination = tmp.newFolder("assets");
        Robolectric.buildService(AnYungiOka.class).create().get().unzipAssets(null, source, destination);
        assertArrayEquals("first".getBytes(), Files.readAllBytes(new File(destination, "data/a.txt").toPath()));
        assertArrayEquals("second".getBytes(), Files.readAllBytes(new File(destination, "data/b.bin").toPath()));
    }

    @Test
    public void unzipRefusesAnEntryThatClimbsOut() throws IOException
    {
        // The sibling's name begins with the destination's, so a bare prefix test would let it through.
        File source = zip("../assets2/", null, "../assets2/evil.txt", "evil");
        File destination = tmp.newFolder("assets");
        AnYungiOka service = Robolectric.buildService(AnYungiOka.class).create().get();
        // The service is created before the lambda so that only the unzip call itself can satisfy
        // the expected exception.
        assertThrows(ZipException.class, () -> service.unzipAssets(null, source, destination));
        // This confirms the refusal happens before the sibling folder is created, not just that an
        // exception is eventually thrown.
        assertFalse(new File(tmp.getRoot(), "assets2").exists());
    }
}
