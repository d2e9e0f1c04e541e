// Stand-in for the recorder library's AudioRecorder (not served): Android's AudioRecord on the
// microphone, 16-bit mono PCM written to the output file, and the loudest sample since the last look.
package recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {
    private static final int RATE = 44100;

    public boolean isRecording;
    public File outputFile;
    private AudioRecord record;
    private FileOutputStream out;
    private short[] buffer;

    public boolean start() throws IOException {
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            record = null;
            return false;
        }
        buffer = new short[size / 2];
        out = new FileOutputStream(outputFile);
        record.startRecording();
        isRecording = true;
        return true;
    }

    /** Reads what the microphone has heard since the last call; returns its loudest sample, 0 if none. */
    public float getMaxAmplitude() {
        if (!isRecording) {
            return 0;
        }
        int n = record.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
        int max = 0;
        byte[] bytes = new byte[Math.max(n, 0) * 2];
        for (int i = 0; i < n; i++) {
            max = Math.max(max, Math.abs(buffer[i]));
            bytes[2 * i] = (byte) buffer[i];
            bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
        }
        try {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return max;
    }

    public void stop() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        record.stop();
        record.release();
        record = null;
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
