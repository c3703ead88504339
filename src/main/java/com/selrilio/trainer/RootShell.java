/*
 * Runs a list of command lines through a shell process and returns what the shell printed: the
 * norootexecute methods use a plain sh and the execute methods start it through su. Each command
 * is written as its own line to the shell's standard input, followed by exit. The caller's thread
 * blocks until the process ends, then reads back the buffered standard output and, if asked for,
 * standard error as text. Failures come back as the returned string rather than as exceptions.
 */
package com.selrilio.trainer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RootShell {

	public RootShell() {

	}

	public String norootexecute(String param) {
		return norootexecute(new String[] { param });
	}

	public String norootexecute(String[] params) {
		return norootexecute(params, true);
	}

	/**
	 * If sh can't be started, this returns the bare exception message, while execute prefixes it
	 * with ERROR:.
	 */
	public String norootexecute(String[] params, boolean wantSTDERR) {
		String ret = "";
		DataOutputStream outputStream = null;
		DataInputStream response = null;
		DataInputStream commandErr = null;
		Process sh = null;
		try {
			sh = Runtime.getRuntime().exec("sh");
		} catch (IOException e) {
			return e.getMessage();
		}
		outputStream = new DataOutputStream(sh.getOutputStream());
		response = new DataInputStream(sh.getInputStream());
		if (wantSTDERR) {
			commandErr = new DataInputStream(sh.getErrorStream());
		}
		try {
			for (String param : params) {
				outputStream.writeBytes(param + "\n");
				outputStream.flush();
			}
			// The exit line ends the shell after the last command so that waitFor returns; without
			// it the shell would keep waiting for input.
			outputStream.writeBytes("exit\n");
			outputStream.flush();
			sh.waitFor();
			// Each line gets a newline appended, and all standard output comes before any standard
			// error, so their relative order is lost.
			while (response.available() > 0) {
				ret = ret + response.readLine() + "\n";
			}
			if (wantSTDERR) {
				while (commandErr.available() > 0) {
					ret = ret + commandErr.readLine() + "\n";
				}
			}
			response.close();
			outputStream.close();
			if (wantSTDERR) {
				commandErr.close();
			}
		} catch (Exception ex) {
			ret = ex.getMessage();
		}
		// Closes the streams left open, and ends the shell if an exception came before its exit.
		sh.destroy();

		return ret;
	}

	/**
	 * Runs execute(params, false) on its own thread, so that a root prompt or a slow binary doesn't
	 * freeze the calling UI thread. The output is not waited for.
	 */
	public void executeInBackground(final String[] params) {
		new Thread() {
			public void run() {
				execute(params, false);
			}
		}.start();
	}

	public String execute(String param) {
		return execute(new String[] { param });
	}

	public String execute(String[] params) {
		return execute(params, true);
	}

	public String execute(String[] params, boolean wantSTDERR) {
		String ret = "";
		DataOutputStream outputStream = null;
		DataInputStream response = null;
		DataInputStream commandErr = null;
		Process su = null;
		try {
			// Same flow as norootexecute, but the commands run with root rights if su grants them.
			su = Runtime.getRuntime().exec("su -c sh");
		} catch (IOException e) {
			return "ERROR: " + e.getMessage();
		}
		outputStream = new DataOutputStream(su.getOutputStream());
		response = new DataInputStream(su.getInputStream());
		if (wantSTDERR) {
			commandErr = new DataInputStream(su.getErrorStream());
		}
		try {
			for (String param : params) {
				outputStream.writeBytes(param + "\n");
				outputStream.flush();
			}
			outputStream.writeBytes("exit\n");
			outputStream.flush();
			su.waitFor();
			while (response.available() > 0) {
				ret = ret + response.readLine() + "\n";
			}
			if (wantSTDERR) {
				while (commandErr.available() > 0) {
					ret = ret + commandErr.readLine() + "\n";
				}
			}
			response.close();
			outputStream.close();
			if (wantSTDERR) {
				commandErr.close();
			}
		} catch (Exception ex) {
			ret = "ERROR: " + ex.getMessage();
		}
		su.destroy();

		return ret;
	}

}
