/*
 * Plain holder for one video's title, file path, thumbnail path and MIME type.
 */
package com.belrovan.ml.photogaurd;

class VideoViewInfo
{
	String title;
	String filePath;
	String thumbPath;
	String mimeType;
}
