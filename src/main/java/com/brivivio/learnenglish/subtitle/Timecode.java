/*
 * Parses a subtitle timecode string into milliseconds from the start, using the format named by
 * the first argument.
 */
package com.brivivio.learnenglish.subtitle;

public class Timecode {

	public int milliseconds;

	public Timecode(String timecodeFormat, String timecodeText) {

		// Allowed formats:
		// "hh:mm:ss,ms" == "00:00:00,000"
		// "h:mm:ss.cs" == "0:00:00.00"
		// "h:m:s:f/fps" == "0:0:0:0/30.0"

		if (timecodeFormat.equalsIgnoreCase("hh:mm:ss,ms")) {
			// Reads fixed character positions: "01:02:03,456" gives 3600000 + 120000 + 3000 + 456
			// = 3726456.
			milliseconds = 	Integer.parseInt(timecodeText.substring(0, 2)) * 3600000 + // hours
							Integer.parseInt(timecodeText.substring(3, 5)) * 60000 +   // minutes
							Integer.parseInt(timecodeText.substring(6, 8)) * 1000 +    // seconds
							Integer.parseInt(timecodeText.substring(9, 12));           // milliseconds
		} else if (timecodeFormat.equalsIgnoreCase("h:mm:ss.cs")) {
			// Single-digit hour plus centiseconds: "1:02:03.45" gives 3600000 + 120000 + 3000 +
			// 450 = 3723450.
			milliseconds = 	Integer.parseInt(timecodeText.substring(0, 1)) * 3600000 + // hours
							Integer.parseInt(timecodeText.substring(2, 4)) * 60000 +   // minutes
							Integer.parseInt(timecodeText.substring(5, 7)) * 1000 +    // seconds
							Integer.parseInt(timecodeText.substring(8, 10)) * 10;       // centiseconds
		} else if (timecodeFormat.equalsIgnoreCase("h:m:s:f/fps")) {
			String[] splitByFPS = timecodeText.split("/");
			float fps = Float.parseFloat(splitByFPS[1]);
			String[] smpteParts = splitByFPS[0].split(":");
			int h = Integer.parseInt(smpteParts[0]);        // hours
			int m = Integer.parseInt(smpteParts[1]);    // minutes
			int s = Integer.parseInt(smpteParts[2]);    // seconds
			int f = Integer.parseInt(smpteParts[3]);    // frames
			// Frames become milliseconds as f*1000/fps, truncated: "0:0:2:15/30.0" gives 2000 +
			// 500 = 2500. A format that matches none of the three leaves milliseconds at 0.
			milliseconds = h * 3600000 +               // hours
						   m * 60000 +                 // minutes
						   s * 1000 +                  // seconds
						   (int) ((f * 1000) / fps);   // frames
		}	
	}
}
