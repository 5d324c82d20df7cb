package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Working replacement for the vision library's text recognizer. The recognizing is handed on to
 * Debian's tesseract: the frame's bitmap goes to a temporary PNG, and tesseract's TSV output
 * becomes one TextBlock per block, with its box and its words in order. isOperational() is false
 * where tesseract cannot run.
 */
public class TextRecognizer {
  private final File cacheDir;

  private TextRecognizer(Context context) {
    this.cacheDir = context.getCacheDir();
  }

  public boolean isOperational() {
    try {
      return new ProcessBuilder("tesseract", "--version").redirectErrorStream(true).start().waitFor() == 0;
    } catch (IOException | InterruptedException e) {
      return false;
    }
  }

  public SparseArray<TextBlock> detect(Frame frame) {
    SparseArray<TextBlock> blocks = new SparseArray<>();
    File png = null;
    try {
      png = File.createTempFile("frame", ".png", cacheDir);
      try (OutputStream out = new FileOutputStream(png)) {
        frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout", "tsv").start();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8))) {
        readTsv(reader, blocks);
      }
      tesseract.waitFor();
    } catch (IOException | InterruptedException e) {
      throw new IllegalStateException("Text recognition failed", e);
    } finally {
      if (png != null) {
        png.delete();
      }
    }
    return blocks;
  }

  /**
   * Columns: level, page, block, paragraph, line, word, left, top, width, height, conf, text.
   * Level 2 rows give a block's box, level 5 rows its words; a block without words is dropped.
   */
  private static void readTsv(BufferedReader reader, SparseArray<TextBlock> blocks) throws IOException {
    Rect box = null;
    StringBuilder text = new StringBuilder();
    String lineKey = null;
    int blockNum = -1;
    reader.readLine();
    for (String row; (row = reader.readLine()) != null; ) {
      String[] c = row.split("\t", -1);
      if (c.length < 12) {
        continue;
      }
      int level = Integer.parseInt(c[0]);
      if (level == 2) {
        addBlock(blocks, blockNum, box, text);
        blockNum = Integer.parseInt(c[2]);
        int left = Integer.parseInt(c[6]);
        int top = Integer.parseInt(c[7]);
        box = new Rect(left, top, left + Integer.parseInt(c[8]), top + Integer.parseInt(c[9]));
        text.setLength(0);
        lineKey = null;
      } else if (level == 5 && !c[11].trim().isEmpty()) {
        String key = c[3] + "." + c[4];
        if (lineKey != null) {
          text.append(key.equals(lineKey) ? " " : "\n");
        }
        lineKey = key;
        text.append(c[11].trim());
      }
    }
    addBlock(blocks, blockNum, box, text);
  }

  private static void addBlock(SparseArray<TextBlock> blocks, int blockNum, Rect box, StringBuilder text) {
    if (box != null && text.length() > 0) {
      blocks.put(blockNum, new TextBlock(box, text.toString()));
    }
  }

  public void release() {
  }

  public static class Builder {
    private final Context context;

    public Builder(Context context) {
      this.context = context;
    }

    public TextRecognizer build() {
      return new TextRecognizer(context);
    }
  }
}
