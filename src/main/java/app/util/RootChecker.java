/*
 * Decides whether the device looks rooted by running three checks in order and returning true at
 * the first hit. The checks are: a marker in Build.TAGS, any of ten file paths existing, and a
 * two-part command that prints at least one line. runCommand runs that command and gathers its
 * standard output for the last check.
 */
package app.util;

import android.os.Build;

import codec.Decoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootChecker {

	/**
	 * Returns null only when the process cannot be started. Otherwise it returns every stdout line
	 * read until end of stream. A read error keeps the lines already collected. Standard error is
	 * not read, and the process is destroyed before returning.
	 */
	private static ArrayList<String> runCommand(String[] command) {
        ArrayList<String> output = new ArrayList<String>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter os = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader osRes = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = "";
		try {
			while ((line=osRes.readLine()) != null) {
			    output.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		process.destroy();
		
        return output;
	}
	
	public static boolean isRooted() {
		String str = Build.TAGS;
		// Build.TAGS can be null, so it is tested before contains is called.
		if (str != null && str.contains(Decoder.decode(new byte[] {  }, ""))){
			return true;
		}
		final String[] paths = {
	        Decoder.decode(new byte[] {  }, ""),
	        Decoder.decode(new byte[] {  }, ""),
	        Decoder.decode(new byte[] {  }, ""),
	        Decoder.decode(new byte[] {  }, ""),
	        Decoder.decode(new byte[] {  }, ""),
	        Decoder.decode(new byte[] {  }, ""),
	        Decoder.decode(new byte[] {  }, ""),
	        Decoder.decode(new byte[] {  }, ""),
	        Decoder.decode(new byte[] {  }, ""),
	        Decoder.decode(new byte[] {  }, ""),
		};
		
		// An exception while checking paths is printed and skipped, so the command check still
		// runs.
		try {
			for (int i=0; i<paths.length; i++) {
	            String path = paths[i];
	            File f = new File(path);
	            if (f.exists()) {
	            	return true;
	            }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String[] command = {
			Decoder.decode(new byte[] {  }, ""), 
			Decoder.decode(new byte[] {  }, "")
		};
		
		ArrayList<String> out;
		out = runCommand(command);
		// A command that cannot start gives null, and one that runs with no standard output gives
		// an empty list. Both fall through to false, so only actual output counts as rooted.
		if (out != null && out.size() > 0) {
			return true;
		}
		
		return false;
	}
}
