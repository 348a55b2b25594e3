/*
 * Checks FileUtil's handling of upload items named by client paths: base name, extension, image
 * detection, and the stored path. That path is the given number, a 14-digit stamp and a converted
 * name that keeps the extension.
 */
package com.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.junit.Test;

public class FileUtilTest {

	private static FileItem item(String name) {
		return new DiskFileItem("file", null, false, name, 1024, null);
	}

	@Test
	public void namesAndTypes() throws Exception {
		FileItem photo = item("C:\\docs\\测试照片v2.JPG");
		assertEquals("测试照片v2", FileUtil.getFileName(photo));
		assertEquals("JPG", FileUtil.getFilePoxFix(photo));
		assertTrue(FileUtil.isImgFile(photo));
		// The extension keeps its case in the stored path.
		assertTrue(FileUtil.getFilePathName(7, photo).matches("7/\\d{14}/cszpv2\\.JPG"));

		FileItem doc = item("/home/u/report.2024.docx");
		assertEquals("report.2024", FileUtil.getFileName(doc));
		assertFalse(FileUtil.isImgFile(doc));
		// A name with no dot has an empty extension.
		assertEquals("", FileUtil.getFilePoxFix("README"));
		// 无后缀，或点只在目录名中
		assertTrue(FileUtil.getFilePathName(7, item("C:\\docs\\readme")).matches("7/\\d{14}/readme"));
		assertTrue(FileUtil.getFilePathName(7, item("/home/u.v/readme")).matches("7/\\d{14}/readme"));
		assertEquals("", FileUtil.getFilePoxFix("/home/u.v/readme"));
		// xjpg has no dot, so it is not an image even though it ends in jpg.
		assertFalse(FileUtil.isImgFile("xjpg"));
	}
}
