/*
 * Plain holder whose public fields are carried whole between screens through Serializable; nothing
 * here checks that they are set.
 */
package com.talriro.imageclient;

import java.io.Serializable;

/**
 * What ImageActivity and ReportActivity need to reach an exam: the two server URLs, the exam's
 * argument string ("/examid:... /appfilename:...") and the record ids sent with each request.
 */
public class ImageParams implements Serializable {
	public String imageServer;
	public String fileNameServer;
	public String examid;
	public String mpi;
	public String ehrid;
	public String docid;
	public String consuid;
}
