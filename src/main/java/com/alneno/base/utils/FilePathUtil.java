/*
 * Resolves Android Uris to file-system paths, copying content into app storage when no direct path
 * is available. getPath is the entry point. Below Android Q it handles document Uris from three
 * providers, told apart by authority, mostly through getDataColumn queries. On Q and later it
 * always copies through copyContentToCache. Otherwise it falls back on scheme checks, where
 * getCopiedFilePath tries getPathFromScheme before copying with copyUriToFile and copyStream.
 * Separate checks on extension, type code and name pattern are kept alongside.
 */
package com.alneno.base.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePathUtil {
	/**
	 * Opens the Uri through the ContentResolver and returns silently when no stream is available.
	 * The output goes through Sentry's file instrumentation factory. Any exception is only
	 * printed, and the method returns normally either way.
	 */
	public static void copyUriToFile(final Context context, final Uri uri, File output) {
		try {
			InputStream is;

			ContentResolver contentResolver = context.getContentResolver();
			is = contentResolver.openInputStream(uri);

			if (is == null) return;
			OutputStream output1 = SentryFileOutputStream.Factory.create(new FileOutputStream(output), output);

			copyStream(is, output1);
			is.close();
			output1.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps both streams in 2048-byte buffers and copies until read returns -1. It returns the
	 * number of bytes written. A read or write error ends the loop silently, so the count covers
	 * only what was written before it. Both streams, including the caller's underlying ones, are
	 * closed in the finally block.
	 */
	public static int copyStream(InputStream input, OutputStream output) {
		int size = 0;
		byte[] buff = new byte[2048];
		input = new BufferedInputStream(input, buff.length);
		output = new BufferedOutputStream(output, buff.length);
		try {
			int count;
			while ((count = input.read(buff, 0, buff.length)) != -1) {
				output.write(buff, 0, count);
				size += count;
			}
			output.flush();
		} catch (Exception e) {
		} finally {
			try {
				output.close();
				input.close();
			} catch (Exception localException1) {}
		}
		return size;
	}

	/**
	 * Queries a single decoded column and returns its string from the first row. It returns null
	 * when the cursor is null or empty, and the cursor is always closed. getColumnIndexOrThrow
	 * throws IllegalArgumentException if the provider lacks the column.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;

		String column = StringDecoder._se_v1("").intern();
		String[] projection = {
				column
		};
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns the text after the last slash of the path: "/a/b.png" gives "b.png", "/dir/" gives
	 * an empty string, and a path without a slash gives null.
	 */
	public static String getFileName(Uri uri) {
		if (uri == null) return null;
		String fileName = null;
		String path = uri.getPath();
		// 取最后一个斜杠之后的部分作为文件名
		int cut = path.lastIndexOf('/');
		if (cut != -1) fileName = path.substring(cut + 1);
		return fileName;
	}

	public static String getPath(Context context, Uri uri) {
		if (context == null || uri == null) return null;
		// This document-Uri handling runs only below Android Q. Each document id is split on a
		// decoded separator, and split[1] throws ArrayIndexOutOfBoundsException if the separator
		// is missing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) if (DocumentsContract.isDocumentUri(context, uri)) {
			String separator = StringDecoder._se_v1("").intern();
			if (isExternalStorageDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(separator);
				String s = split[0];
				// Only when the first part matches a decoded name, ignoring case, is a path built
				// from the external storage directory, a decoded segment and the rest of the id.
				// Otherwise the code falls through to the scheme checks.
				if (StringDecoder._se_v1("").intern().equalsIgnoreCase(s)) return Environment
						.getExternalStorageDirectory() + StringDecoder._se_v1("").intern() + split[1];
			} else {
				if (isNumericIdDocument(uri)) {
					String id = DocumentsContract.getDocumentId(uri);
					// The whole document id must parse as a long, or NumberFormatException is
					// thrown.
					final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder._se_v1("")
							.intern()), Long.parseLong(id));
					return getDataColumn(
							context, contentUri, null, null);
				}
				if (isMediaDocument(uri)) {
					String docId = DocumentsContract.getDocumentId(uri);
					String[] split = docId.split(separator);
					String type = split[0];
					// Stays null when the type matches none of the three decoded names, and is
					// passed on to getDataColumn as is.
					Uri contentUri = null;
					if (StringDecoder._se_v1("").intern().equals(type)) contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					 else if (StringDecoder._se_v1("").intern().equals(type)) contentUri =
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI; else if (StringDecoder._se_v1("").intern().equals(type)) contentUri =
							MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					String selection = StringDecoder._se_v1("").intern();
					String[] selectionArgs = {
							split[1]
					};
					return getDataColumn(context, contentUri, selection, selectionArgs);
				}
			}
		}
		// From Q on, every Uri goes to copyContentToCache, so the scheme checks below run only on
		// older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return copyContentToCache(context, uri);
		// The else belongs to the inner if. For the first decoded scheme, a Uri whose authority
		// passes isLastSegmentPathUri yields its last path segment. Any other Uri of that scheme
		// is copied on N and later, or looked up with getDataColumn below N.
		if (StringDecoder._se_v1("").intern().equalsIgnoreCase(uri
				.getScheme())) if (isLastSegmentPathUri(uri)) return uri
				.getLastPathSegment();
		 else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return getCopiedFilePath(context, uri);
			return getDataColumn(context, uri, null, null);
		}
		// A Uri of the second decoded scheme yields its path; any other scheme gives null.
		if (StringDecoder._se_v1("").intern()
				.equalsIgnoreCase(uri.getScheme())) return uri.getPath();
		return null;
	}

	/**
	 * Lowercases the path and accepts it if it ends with any of fifteen decoded suffixes; a null
	 * path throws.
	 */
	public static boolean hasAllowedExtension(String path) {
		String s = path.toLowerCase();
		return s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern())
				|| s.endsWith(StringDecoder._se_v1("").intern());
	}

	/**
	 * Each authority check compares against one decoded string with equals, so a null authority
	 * gives false.
	 */
	public static boolean isNumericIdDocument(Uri uri) {
		return StringDecoder._se_v1("").intern().equals(uri
				.getAuthority());
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return StringDecoder._se_v1("").intern().equals(uri
				.getAuthority());
	}

	public static boolean isLastSegmentPathUri(Uri uri) {
		return StringDecoder._se_v1("").intern().equals(uri
				.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return StringDecoder._se_v1("").intern().equals(uri
				.getAuthority());
	}

	/**
	 * A null scheme or the first decoded scheme returns the Uri's path directly. The second scheme
	 * queries one decoded column, and getColumnIndex returning -1 leaves the path null instead of
	 * throwing. Other schemes give null.
	 */
	public static String getPathFromScheme(Context context, Uri uri) {
		String path = null;
		if (uri == null) return null;
		String scheme = uri.getScheme();
		if (scheme == null) path = uri.getPath();
		 else if (StringDecoder._se_v1("").intern().equals(scheme)) path = uri.getPath();
		 else if (StringDecoder._se_v1("").intern().equals(scheme)) {
			String column = StringDecoder._se_v1("").intern();
			Cursor cursor = context.getContentResolver().query(uri, new String[]{
					column
			}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(column);
					if (columnIndex > -1) path = cursor.getString(columnIndex);
				}
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * For the first decoded scheme it only wraps the Uri's path in a File and copies nothing. For
	 * the second, it reads a display name from the first row and copies the content into a new
	 * cache subdirectory named with the current time in milliseconds. It returns the absolute
	 * path, or null when nothing was produced.
	 */
	public static String copyContentToCache(Context context, Uri contentUri) {
		File targetFile = null;
		String targetFilePath = null;
		if (contentUri.getScheme().equals(StringDecoder._se_v1("").intern()))
			targetFile = new File(contentUri.getPath());
		else if (contentUri.getScheme().equals(StringDecoder._se_v1("").intern())) {
			ContentResolver contentResolver = context.getContentResolver();
			Cursor cursor = contentResolver.query(contentUri, null, null, null, null);
			int nameIndex = cursor.getColumnIndex(StringDecoder._se_v1("").intern());
			if (cursor.moveToFirst()) {
				if (nameIndex >= 0) {
					// new File(...).getName() keeps only the last component of the provider's
					// name.
					String fileName = new File(cursor.getString(nameIndex)).getName();
					try {
						File cacheDir = new File(context.getExternalCacheDir().getAbsolutePath() + StringDecoder._se_v1("").intern() + System.currentTimeMillis());
						// The result of mkdir is ignored; if the folder is missing, opening the
						// output throws FileNotFoundException, which is an IOException and leads
						// to null.
						if (!cacheDir.exists()) cacheDir.mkdir();
						targetFile = new File(cacheDir.getPath(), fileName);
						// Canonical paths must place the file strictly inside the new folder. A
						// name of ".." resolves to the cache root itself, fails the prefix test
						// and makes the method return null.
						if (!targetFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
							throw new IOException("Invalid file name: " + fileName);
						}
						InputStream inputStream = contentResolver.openInputStream(contentUri);
						OutputStream fileOutputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(targetFile), targetFile);
						// android.os.FileUtils.copy exists only from API 29, which matches getPath
						// calling this method only on Q and later.
						FileUtils.copy(inputStream, fileOutputStream);
						// 复制已完成，关闭失败时仍返回已复制的文件
						try {
							fileOutputStream.close();
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (IOException e) {
						targetFile = null;
						e.printStackTrace();
					}
				}
			}
		}
		if (targetFile != null) targetFilePath = targetFile.getAbsolutePath();
		return targetFilePath;
	}

	/**
	 * Prefers a path from getPathFromScheme. Otherwise it copies into the app's files directory
	 * under the name from getFileName, overwriting any file with that name. That path is returned
	 * whatever copyUriToFile did, since it reports nothing.
	 */
	public static String getCopiedFilePath(Context context, Uri uri) {
		String copiedFilePath = getPathFromScheme(context, uri);
		if (!TextUtils.isEmpty(copiedFilePath)) return copiedFilePath;
		File cacheDir = context.getApplicationContext().getFilesDir();
		String fileName = getFileName(uri);
		if (!TextUtils.isEmpty(fileName)) {
			File copyFile = new File(cacheDir + File.separator + fileName);
			copyUriToFile(context, uri, copyFile);
			return copyFile.getAbsolutePath();
		}
		return null;
	}

	/**
	 * 格式判断
	 * @param type 文件类型
	 * @param inputFile 待判断的文件
	 * @return 是否允许
	 */
	public static boolean isFileTypeAllowed(int type, File inputFile) {
		// Codes 1, 2, 4, 5, 10 and 11 pass without looking at the file, code 7 depends on the
		// extension, and any other code is rejected. inputFile is read only for 7.
		switch (type) {
			case 1:
			case 2:
			case 4:
			case 5:
			case 10:
			case 11:
				return true;
			case 7:
				return hasAllowedExtension(inputFile.getPath());
			default:
				return false;
		}
	}

	/**
	 * 判断字符串是否不符合规定格式，空字符串返回 false
	 * @param name 待判断的字符串
	 * @return 不符合时返回 true
	 */
	public static boolean mismatchesPattern(String name) {
		// null counts as matching too. Otherwise String.matches requires the whole name to match
		// the decoded pattern, not just a part of it.
		if (name == null || name.isEmpty()) return false;
		return !name.matches(StringDecoder._se_v1("").intern());
	}
}
