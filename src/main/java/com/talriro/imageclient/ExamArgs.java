/*
 * Holds viewer options parsed from a space-separated string of /key:value tokens. Each field stays
 * null unless a matching token is found.
 */
package com.talriro.imageclient;

public class ExamArgs {
	public String examId;
	public String srcWinWidth;
	public String srcWinCenter;
	public String srcWinCenterExtra;
	public String appFileName;
	
	public ExamArgs()
	{
		examId = null;
		srcWinWidth = null;
		srcWinCenter = null;
		srcWinCenterExtra = null;
		appFileName = null;
	}
	
	/**
	 * Keys match case-insensitively anywhere in a token, and the value is everything after the
	 * first colon, so '/examId:a:b' yields 'a:b'. A later token with the same key overwrites an
	 * earlier one. A null params string throws NullPointerException.
	 */
	public static ExamArgs parse(String params)
	{
		ExamArgs examArgs = new ExamArgs();
		String[] args = params.split(" ");
		for (int i=0; i < args.length ; i++)
		{
			if (args[i].toLowerCase().indexOf("/examid:") != -1) 
				examArgs.examId = args[i].split(":", 2)[1];
			else if (args[i].toLowerCase().indexOf("/appfilename:") != -1)
				examArgs.appFileName = args[i].split(":", 2)[1];
			else if (args[i].toLowerCase().indexOf("/srcwinwidth:") != -1)
				examArgs.srcWinWidth = args[i].split(":", 2)[1];
			else if (args[i].toLowerCase().indexOf("/srcwincenter:") != -1)
				examArgs.srcWinCenter = args[i].split(":", 2)[1];
			else if (args[i].toLowerCase().indexOf("/srcwincenter:") != -1)
				examArgs.srcWinCenterExtra = args[i].split(":", 2)[1];
		}
		return examArgs;
	}
}
