/*
 * Reads and writes one text file in the app's internal files directory, creating it empty on
 * construction if missing. writeToFile appends a string plus a comma, reWriteToFile replaces the
 * whole content, and readFromFile returns the content as one string; loadTextFile separately
 * drains any input stream into a UTF-8 string. The file methods print or ignore failures instead
 * of throwing.
 */
package com.ixvomex.report.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TxtFileUtil {
	private File file;

	public TxtFileUtil(final Context context, final String strFile) {

		final File dir = context.getFilesDir();
		final File file = new File(dir, strFile);
		if (!file.exists()) {
			Log.i("File", "檔案不存在，新建檔案");
			try {
				file.createNewFile();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		this.file = file;
	}

	public static String loadTextFile(final InputStream inputStream)
			throws IOException {
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024 * 4];
		int n = 0;

		// Stops once read returns 0 or -1; the whole stream is buffered before decoding, so a
		// multibyte character split across two reads stays intact.
		while ((n = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, n);
		}
		return new String(outputStream.toByteArray(), "UTF8");
	}

	public void writeToFile(final String json) {

		FileWriter out = null;
		try {
			out = new FileWriter(this.file, true);
			// Each call adds a trailing comma, so two calls with a and b leave a,b, in the file.
			out.write(json + ",");
			out.flush();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void reWriteToFile(final String json) {

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(this.file);
			// getBytes uses the platform default charset, while readFromFile decodes as UTF-8.
			out.write(json.getBytes());
			out.flush();
		} catch (final Exception e) {
		} finally {
			try {
				out.close();
			} catch (final Exception e) {
			}

		}
	}

	public String readFromFile() {
		final StringBuilder data = new StringBuilder();
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(this.file), "utf-8"));
			String line = "";
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks, so the lines are joined with nothing between them.
				data.append(line);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return data.toString();

	}
}
