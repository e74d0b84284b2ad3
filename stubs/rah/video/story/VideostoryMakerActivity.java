// Stand-in for the native ffmpeg library (rah.video.story) the app calls to encode its video:
// runs Debian's ffmpeg program with the same arguments and waits for it to end.
package rah.video.story;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideostoryMakerActivity {

    // command[0] is the program's name, as in a C main's argv
    public static void createstory(String[] command) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.addAll(Arrays.asList(command).subList(1, command.length));
        try {
            Process process = new ProcessBuilder(args)
                    .redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
