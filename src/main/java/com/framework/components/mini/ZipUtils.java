package com.framework.components.mini;

import java.io.File;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	public static void zip(String zipFileName, String inputFile)
			throws Exception {

	}

	public static void zip(String zipFileName, File inputFile) throws Exception {

	}

	public static void unzip(String zipFileName, String outputDirectory)
			throws Exception {

	}

	public static void zip(ZipOutputStream out, File f, String base)
			throws Exception {

	}

	public static void main(String[] args) {

	}

}
