// Stand-in for the closed Baidu TTS SDK (com.baidu.tts, not on Maven Central):
// file helpers.
package com.baidu.tts.tools;

import java.io.File;

public class FileTools {
    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }
}
