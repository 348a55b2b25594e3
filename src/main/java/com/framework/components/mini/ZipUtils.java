/*
 * Zips a file or directory tree into an archive rooted at its own name, and extracts an archive
 * into a directory. Each public entry point opens its stream and closes it in finally. The
 * recursive zip writes every entry through the one shared ZipOutputStream.
 */
package com.framework.components.mini;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	public static void zip(String zipFileName, String inputFile)
			throws Exception {

		zip(zipFileName, new File(inputFile));
	}

	public static void zip(String zipFileName, File inputFile) throws Exception {

		// 压缩包中以输入文件（目录）名为根
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName));
		try {
			zip(out, inputFile, inputFile.getName());
		} finally {
			out.close();
		}
	}

	public static void unzip(String zipFileName, String outputDirectory)
			throws Exception {

		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileName));
		try {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File f = new File(outputDirectory, entry.getName());
				// 条目须在输出目录之内
				if (!f.getCanonicalPath().startsWith(new File(outputDirectory).getCanonicalPath() + File.separator)) {
					throw new Exception("压缩包条目不在输出目录内:" + entry.getName());
				}
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// Parent directories are created because file entries may come before their
				// directory entries.
				f.getParentFile().mkdirs();
				// This copy reads only to the end of the current entry.
				Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} finally {
			in.close();
		}
	}

	public static void zip(ZipOutputStream out, File f, String base)
			throws Exception {

		if (f.isDirectory()) {
			// A directory "docs" yields the entry "docs/" and then children such as "docs/a.txt".
			out.putNextEntry(new ZipEntry(base + "/"));
			for (File child : f.listFiles()) {
				zip(out, child, base + "/" + child.getName());
			}
			return;
		}
		out.putNextEntry(new ZipEntry(base));
		// The next putNextEntry closes this entry; out stays open.
		Files.copy(f.toPath(), out);
	}

	/**
	 * 用法: ZipUtils zip 压缩文件 文件或目录 | ZipUtils unzip 压缩文件 输出目录
	 */
	public static void main(String[] args) {

		try {
			// Any first argument other than "unzip" zips.
			if ("unzip".equals(args[0])) {
				unzip(args[1], args[2]);
			} else {
				zip(args[1], args[2]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
