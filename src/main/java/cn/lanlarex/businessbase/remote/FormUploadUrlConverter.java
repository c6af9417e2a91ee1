/*
 * Replaces any upload URL whose path is empty or a bare slash with the configured address, and
 * returns all other URLs unchanged.
 */
package cn.lanlarex.businessbase.remote;

import com.qiniu.android.http.UrlConverter;

import java.net.URI;

/**
 * Sends Qiniu's form upload, a request to a host's root, to the environment's upload address.
 * Other requests, such as a large file's block uploads, keep their own address.
 */
public class FormUploadUrlConverter implements UrlConverter {
    private final String uploadUrl;

    public FormUploadUrlConverter(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    @Override
    public String convert(String url) {
        String path = URI.create(url).getPath();
        return (path == null || path.isEmpty() || path.equals("/")) ? uploadUrl : url;
    }
}
