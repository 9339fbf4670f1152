/*
 * Parses the whole XML string with the platform's default DOM parser and walks every report
 * element in document order. The first element that matches is copied into a new ExamReport. The
 * examId attribute must match exactly, and the examDate child text must equal the day part of
 * studyDate, so both must use the same date format.
 */
package com.talriro.imageclient;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One exam report of a record's pacsinfo.xml, which holds a &lt;report examId=".."&gt; element per
 * exam with one child element per field below.
 */
public class ExamReport {
	public String patientInfo;
	public String department;
	public String examDate;
	public String examPart;
	public String examMethod;
	public String imageDescription;
	public String examDescription;
	public String reporter;
	public String reportDate;
	public String verifyDoctor;
	public String verifyDate;

	/**
	 * The report of examId whose exam date is the day of studyDate ("yyyy/MM/dd[ HH:mm]"), shown
	 * under patientInfo; null when the XML holds none or does not parse.
	 */
	public static ExamReport findReport(String xml, String examId, String patientInfo, String studyDate) {
		// Keeps the text before the first space, so "yyyy/MM/dd HH:mm" becomes "yyyy/MM/dd"; a
		// null studyDate gives "", which matches only a report whose examDate is empty or missing.
		String day = studyDate == null ? "" : studyDate.split(" ")[0];
		try {
			NodeList reports = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getElementsByTagName("report");
			for (int i = 0; i < reports.getLength(); i++) {
				Element e = (Element) reports.item(i);
				// getAttribute returns "" for a missing attribute, so an empty examId matches a
				// report that has none.
				if (e.getAttribute("examId").equals(examId) && text(e, "examDate").equals(day)) {
					ExamReport report = new ExamReport();
					// Not read from the XML: the caller's value is stored as given.
					report.patientInfo = patientInfo;
					report.department = text(e, "department");
					report.examDate = text(e, "examDate");
					report.examPart = text(e, "examPart");
					report.examMethod = text(e, "examMethod");
					report.imageDescription = text(e, "imageDescription");
					report.examDescription = text(e, "examDescription");
					report.reporter = text(e, "reporter");
					report.reportDate = text(e, "reportDate");
					report.verifyDoctor = text(e, "verifyDoctor");
					report.verifyDate = text(e, "verifyDate");
					return report;
				}
			}
		} catch (Exception e) {
			// Any failure, such as malformed or null xml, is printed and ends in the same null as
			// "no match".
			e.printStackTrace();
		}
		return null;
	}

	private static String text(Element report, String tag) {
		NodeList nodes = report.getElementsByTagName(tag);
		// Takes the first descendant with that tag and trims it; a missing field reads as ""
		// rather than null.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
