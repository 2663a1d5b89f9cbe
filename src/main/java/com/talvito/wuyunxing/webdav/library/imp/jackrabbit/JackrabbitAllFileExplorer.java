/*
 * Presents a WebDAV server as a shell-like file explorer confined to one root collection, offering
 * cd, pwd, ls, mkdir, rm, cp, mv and rename. Most commands classify their path argument with
 * diagnosePathType, resolve it to a URI against either the root or the current directory, and
 * check that the result lies under the root. They then call one of the static execute helpers,
 * which encode the URI, send a PROPFIND, MKCOL, DELETE, MOVE or COPY request through the shared
 * OwnCloudClient, and reduce the reply to a RemoteFile, a list or a boolean. The current directory
 * is the only mutable instance field, and cd replaces it. The three error listeners are static, so
 * every instance shares them. Network and protocol exceptions inside the helpers are printed and
 * returned as null or false, while breaches of the path rules surface as the library's checked
 * exceptions.
 */
package com.talvito.wuyunxing.webdav.library.imp.jackrabbit;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.OwnCloudClientFactory;
import com.owncloud.android.lib.common.OwnCloudCredentialsFactory;
import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.common.network.WebdavUtils;
import com.owncloud.android.lib.resources.files.RemoteFile;
import com.talvito.wuyunxing.webdav.library.DotDotFile;
import com.talvito.wuyunxing.webdav.library.DotFile;
import com.talvito.wuyunxing.webdav.library.FileExplorer;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.exception.AccessViolationException;
import com.talvito.wuyunxing.webdav.library.exception.ConstructorException;
import com.talvito.wuyunxing.webdav.library.exception.DirectoryAlreadyExistsException;
import com.talvito.wuyunxing.webdav.library.exception.IllegalDirectoryPathException;
import com.talvito.wuyunxing.webdav.library.exception.NoSuchFileException;
import com.talvito.wuyunxing.webdav.library.exception.PathNotFoundException;
import com.talvito.wuyunxing.webdav.library.log.MKLog;
import com.talvito.wuyunxing.webdav.library.util.PathUtil;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.jackrabbit.webdav.DavConstants;
import org.apache.jackrabbit.webdav.DavException;
import org.apache.jackrabbit.webdav.MultiStatus;
import org.apache.jackrabbit.webdav.MultiStatusResponse;
import org.apache.jackrabbit.webdav.client.methods.CopyMethod;
import org.apache.jackrabbit.webdav.client.methods.DavMethodBase;
import org.apache.jackrabbit.webdav.client.methods.DeleteMethod;
import org.apache.jackrabbit.webdav.client.methods.MkColMethod;
import org.apache.jackrabbit.webdav.client.methods.MoveMethod;
import org.apache.jackrabbit.webdav.client.methods.PropFindMethod;

/**
 * Every instance is bound to one root directory, fixed when it is constructed; all navigation and
 * modification must stay at or below that root.
 */
public class JackrabbitAllFileExplorer implements FileExplorer {
    /**
     * The client is built from the root path's base URL and basic credentials, and every request
     * the instance makes goes through it. Its WebDAV URI is the prefix that the helpers use to
     * tell full URLs from server-relative paths.
     */
    private final OwnCloudClient mClient;
    /**
     * This is the root's RemoteFile. It is the anchor of the confinement checks, and its getUri is
     * compared as a string prefix against every target.
     */
    private final RemoteFile mRootDir;
    /**
     * The directory that relative paths resolve against. It starts as the root, and cd changes it
     * only through updatePwd.
     */
    private RemoteFile mCurrentDir;
    private final Credentials mCredentials;
    /**
     * These are per-operation read and connection timeouts handed to OwnCloudClient.executeMethod.
     * Moves, copies and renames get the longest read timeout (600000) because the server may move
     * whole trees before it replies.
     */
    private static final int REMOVE_READ_TIMEOUT = 30000;
    private static final int REMOVE_CONNECTION_TIMEOUT = 5000;
    private static final int MOVE_READ_TIMEOUT = 600000;
    private static final int MOVE_CONNECTION_TIMEOUT = 5000;
    private static final int RENAME_CONNECTION_TIMEOUT = 5000;
    private static final int RENAME_READ_TIMEOUT = 600000;
    private static final int MKDIR_READ_TIMEOUT = 30000;
    private static final int MKDIR_CONNECTION_TIMEOUT = 5000;
    private static final int EXISTENCE_CHECK_TIMEOUT = 10000;
    private static final int GET_FILE_SYNC_READ_TIMEOUT = 40000;
    private static final int GET_FILE_SYNC_CONNECTION_TIMEOUT = 5000;

    /**
     * 重命名文件/文件夹失败的回调
     */
    private static OnRenameErroListener mOnRenameErroListener;

    /**
     * Called by executeGetFile when a PROPFIND returns 403, with the status and the response body.
     * Because the field is static, the last non-null listener passed to any instance's constructor
     * is the one used by all instances.
     */
    private static OnErroListener mOnErroListener;

    /**
     * 删除文件/文件夹失败的回调
     */
    private static OnDeleteErrorListener mOnDeleteErrorListener;

    /**
     * Builds the explorer and first issues MKCOL for the root URL so that the root exists; the
     * result of that call is ignored. If the directory already exists, the MKCOL fails and the
     * following PROPFIND still finds it. Throws ConstructorException when the root cannot be read
     * and IllegalDirectoryPathException when it is not a collection.
     */
    public JackrabbitAllFileExplorer(JackrabbitPath rootPath,Context context)throws ConstructorException,IllegalDirectoryPathException{
        if(rootPath==null){
            throw new NullPointerException("Illegal parameter, rootPath cannot be null!");
        }

        String uri=rootPath.getUrl();
        MKLog.d(JackrabbitAllFileExplorer.class,"JackrabbitFileExplorer: %s",uri);

        Uri serverUri= Uri.parse(rootPath.getBaseUrl());
        mClient= OwnCloudClientFactory.createOwnCloudClient(serverUri, context, true);
        mClient.setCredentials(OwnCloudCredentialsFactory.newBasicCredentials(rootPath.getUser(), rootPath.getPassword()));
        mCredentials=rootPath.getCredentials();
        RemoteFile rootDir;

        // Because createFullPath recursion in executeMakeDir climbs on a 409 Conflict status,
        // missing ancestors of the root are created too.
        executeMakeDir(mClient, uri, true);
        rootDir=executeGetFile(mClient, uri, true);

        if(rootDir==null){
            this.mRootDir=null;
            this.mCurrentDir=null;
            MKLog.d(JackrabbitAllFileExplorer.class,"JackrabbitFileExplorer Constructor function get remote file error");
            throw new ConstructorException(uri+" constructor error!");
        }else{
            if(!rootDir.isDirectory()){
                throw new IllegalDirectoryPathException(uri+" is not directory!");
            }

            this.mRootDir=rootDir;
            this.mCurrentDir= rootDir;

            MKLog.d(JackrabbitAllFileExplorer.class, "mRootDir.getUri        : %s", mRootDir.getUri());
            MKLog.d(JackrabbitAllFileExplorer.class, "mRootDir.getRemotePath : %s", mRootDir.getRemotePath());
            MKLog.d(JackrabbitAllFileExplorer.class, "mRootDir.getParent     : %s", mRootDir.getParent());
        }
    }

    /**
     * Unlike the other constructor, this one never creates the root, so a missing root ends in
     * ConstructorException. Listeners are installed before any request is sent, so a 403 on the
     * root PROPFIND already reaches onErroListener. Because of sneakyThrow, checked exceptions
     * escape without being declared.
     */
    public JackrabbitAllFileExplorer(JackrabbitPath rootPath,Context context,OnErroListener onErroListener,OnRenameErroListener onRenameErroListener,OnDeleteErrorListener onDeleteErrorListener){
        try {
            if(rootPath==null){
                throw new NullPointerException("Illegal parameter, rootPath cannot be null!");
            }

            // Null listeners leave the previously installed static listener in place instead of
            // clearing it.
            if(onErroListener!=null)
                this.mOnErroListener=onErroListener;
            if(onRenameErroListener!=null)
                this.mOnRenameErroListener=onRenameErroListener;
            if(onDeleteErrorListener!=null)
                this.mOnDeleteErrorListener=onDeleteErrorListener;

            String uri=rootPath.getUrl();
            MKLog.d(JackrabbitFileExplorer.class,"JackrabbitFileExplorer: %s",uri);

            Uri serverUri= Uri.parse(rootPath.getBaseUrl());
            mClient= OwnCloudClientFactory.createOwnCloudClient(serverUri, context, true);
            mClient.setCredentials(OwnCloudCredentialsFactory.newBasicCredentials(rootPath.getUser(), rootPath.getPassword()));
            mCredentials=rootPath.getCredentials();
            RemoteFile rootDir;

            rootDir=executeGetFile(mClient, uri, true);

            if(rootDir==null){
                this.mRootDir=null;
                this.mCurrentDir=null;
                MKLog.d(JackrabbitFileExplorer.class,"JackrabbitFileExplorer Constructor function get remote file error");
                throw new ConstructorException(uri+" constructor error!");
            }else{
                if(!rootDir.isDirectory()){
                    throw new IllegalDirectoryPathException(uri+" is not directory!");
                }

                this.mRootDir=rootDir;
                this.mCurrentDir= rootDir;

                MKLog.d(JackrabbitFileExplorer.class, "mRootDir.getUri        : %s", mRootDir.getUri());
                MKLog.d(JackrabbitFileExplorer.class, "mRootDir.getRemotePath : %s", mRootDir.getRemotePath());
                MKLog.d(JackrabbitFileExplorer.class, "mRootDir.getParent     : %s", mRootDir.getParent());
            }
        } catch (Throwable e) {
            // The original exception object is rethrown unchanged, whether it is a
            // NullPointerException, ConstructorException or IllegalDirectoryPathException; the
            // call only avoids a throws clause.
            throw JackrabbitAllFileExplorer.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Fetches a single resource's properties with a PROPFIND for all properties. A 207 or 200
     * status becomes a RemoteFile built from the first response in the multistatus. Any other
     * status, or an HttpException, DavException or IOException, yields null, so callers use null
     * both as "not found" and as "failed". The checkExistence flag does not change the behaviour.
     */
    public static RemoteFile executeGetFile(OwnCloudClient mClient,String uriStr,boolean checkExistence){
        String encodedUri="";
        // A string that already starts with the client's WebDAV URI is a full URL, and Uri.encode
        // escapes it while keeping ':' and '/'. Anything else is treated as a server path, encoded
        // segment-wise and prefixed with the WebDAV URI. For example, "/r/a b" becomes the WebDAV
        // URI followed by "/r/a%20b".
        if(uriStr.startsWith(mClient.getWebdavUri().toString())) {
            encodedUri = Uri.encode(uriStr, ":/");
        } else{
            encodedUri = mClient.getWebdavUri() + WebdavUtils.encodePath(uriStr);
        }
        MKLog.d(JackrabbitAllFileExplorer.class, "executeGetFile: %s", encodedUri);
        PropFindMethod query = null;
        try{
            query = new PropFindMethod(encodedUri, DavConstants.PROPFIND_ALL_PROP, DavConstants.DEPTH_INFINITY);
            int status = mClient.executeMethod(query, GET_FILE_SYNC_READ_TIMEOUT, GET_FILE_SYNC_CONNECTION_TIMEOUT);
            Log.d("YiLog","status:"+status);
            boolean isMultiStatus = status == HttpStatus.SC_MULTI_STATUS ||
                    status == HttpStatus.SC_OK;
            if(isMultiStatus){
                MultiStatus multiStatus = query.getResponseBodyAsMultiStatus();
                // The code treats the first response as the requested resource itself, matching
                // readData, which skips index 0. The WebDAV URI path is passed so that WebdavEntry
                // can turn hrefs into remote paths.
                WebdavEntry webdavEntry = new WebdavEntry(multiStatus.getResponses()[0], mClient.getWebdavUri().getPath());
                MKLog.d(JackrabbitAllFileExplorer.class, "executeGetFile success");
                return new RemoteFile(webdavEntry);
            }else{
                // Only 403 is reported to the listener, with the body text. A 404 or any other
                // failure just falls through to the null result.
                if(status == 403 && mOnErroListener != null) {
                    mOnErroListener.onError(status,query.getResponseBodyAsString());
                }
            }

        } catch (HttpException e) {
            e.printStackTrace();
        } catch (DavException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            // Released in finally so that the pooled connection is returned on every path,
            // including after the body has been parsed and the RemoteFile built.
            if(query != null) {
                query.releaseConnection();
            }
        }
        MKLog.d(JackrabbitAllFileExplorer.class,"executeGetFile failed");
        return  null;
    }

    /**
     * Converts a multistatus into RemoteFiles, starting at index 1 so that the listed collection
     * itself (response 0) is left out. Every later response becomes an entry, so with depth
     * infinity any nested descendants the server returns are included as well. A multistatus with
     * only one response gives an empty list.
     */
    private static List<RemoteFile> readData(MultiStatus dataInServer, OwnCloudClient mClient) {
        List<RemoteFile> files = new ArrayList<RemoteFile>();

        for (int i = 1; i < dataInServer.getResponses().length; i++) {
            MultiStatusResponse response = dataInServer.getResponses()[i];
            WebdavEntry we = new WebdavEntry(response, mClient.getWebdavUri().getPath());
            RemoteFile file = new RemoteFile(we);
            MKLog.d(JackrabbitAllFileExplorer.class, "listfile: %s, length: %d", file.getUri(), file.getLength());
            files.add(file);
        }
        return files;
    }

    /**
     * Lists the collection at uriStr, using the same encoding rule as executeGetFile. It returns
     * null when the status is not 207 or 200 or when an exception occurs, and a possibly empty
     * list otherwise. This request uses the client's default timeouts, not the class constants.
     */
    private static List<RemoteFile> executeListFiles(OwnCloudClient mClient,String uriStr,boolean checkExistence){
        String encodedUri="";
        if(uriStr.startsWith(mClient.getWebdavUri().toString())) {
            encodedUri = Uri.encode(uriStr, ":/");
        } else{
            encodedUri = mClient.getWebdavUri() + WebdavUtils.encodePath(uriStr);
        }
        MKLog.d(JackrabbitAllFileExplorer.class, "executeListFiles: %s", encodedUri);
        PropFindMethod query = null;
        List<RemoteFile> dataInResponse = null;

        try{
            query = new PropFindMethod(encodedUri, DavConstants.PROPFIND_ALL_PROP, DavConstants.DEPTH_INFINITY);
            int status = mClient.executeMethod(query);
            boolean isMultiStatus = status == HttpStatus.SC_MULTI_STATUS ||
                    status == HttpStatus.SC_OK;

            if(isMultiStatus){
                MultiStatus dataInServer = query.getResponseBodyAsMultiStatus();
                dataInResponse = readData(dataInServer, mClient);

                MKLog.d(JackrabbitAllFileExplorer.class, "executeListFiles success");
            }

        } catch (HttpException e) {
            e.printStackTrace();
        } catch (DavException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(query != null) {
                query.releaseConnection();
            }
        }

        MKLog.d(JackrabbitAllFileExplorer.class,"executeListFiles failed");
        return dataInResponse;
    }

    /**
     * Compares remote paths rather than URIs, so the two must be produced in the same form by
     * WebdavEntry for the check to hold.
     */
    @Override
    public boolean isRoot() {
        MKLog.d(JackrabbitAllFileExplorer.class,"isRoot; %s, %s",mRootDir.getRemotePath(), mCurrentDir.getRemotePath());
        return mRootDir.getRemotePath().equals(mCurrentDir.getRemotePath());
    }

    @Override
    public FileInfo getRootPath() {
        return JackrabbitFileInfo.create(mRootDir);
    }

    /**
     * These are the categories diagnosePathType assigns to a command argument. INVALID is returned
     * only when the trimmed string is empty, because the CURRENT_BASE pattern matches any other
     * non-empty text.
     */
    private enum PathType {
        CURRENT, PARENT, HOME, HTTP, ROOT_BASE, PARENT_BASE, CURRENT_BASE, INVALID
    }

    private static PathType diagnosePathType(String inputPath){
        inputPath = inputPath.trim();
        if(inputPath.equals(".")){
            return PathType.CURRENT;
        }else if(inputPath.equals("..")){
            return PathType.PARENT;
        }else if(inputPath.equals("~")){
            return PathType.HOME;
        }else if(inputPath.matches("^https?://\\d*(.\\d*){3}.*")){
            return PathType.HTTP;
        }else if(inputPath.matches("^/.*")){
            return PathType.ROOT_BASE;
        }else if(inputPath.matches("^(../)+(.+(/.+)*)*")){
            return PathType.PARENT_BASE;
        }else if(inputPath.matches("^.+(/.+)*")){
            return PathType.CURRENT_BASE;
        }else{
            return PathType.INVALID;
        }
    }

    private void updatePwd(RemoteFile newDir){
        mCurrentDir=newDir;
    }

    /**
     * At the root this does nothing, so cd("..") cannot climb above it. The parent path comes from
     * the RemoteFile and is fetched again with PROPFIND. Both a null result and an exception end
     * up in the outer AccessViolationException, which wraps the inner one in the null case.
     */
    private void changeDirToParent()throws AccessViolationException{
        if(!isRoot()){
            String parent = mCurrentDir.getParent();
            MKLog.d(JackrabbitAllFileExplorer.class, "parent: %s", parent);
            try {
                RemoteFile newCurrent = executeGetFile(mClient, parent, false);
                if(newCurrent==null){
                    throw new AccessViolationException("Cannot get parent directory "+parent);
                }
                updatePwd(newCurrent);
            }catch (Exception e){
                throw new AccessViolationException("Strange! Current path's parent : "+parent+", is not directory!",e);
            }
        }
    }

    /**
     * The root RemoteFile is reused as it is rather than fetched again, so its properties are
     * those seen when the explorer was constructed.
     */
    private void changeDirToRoot(){
        updatePwd(mRootDir);
    }

    /**
     * Confinement rule used by every command: a target is accepted only when it is the root
     * directory's URI or lies below it.
     */
    private boolean isCurrentPathValid(String uri){
        String root = mRootDir.getUri();
        return uri.startsWith(root.endsWith("/") ? root : root + "/") || isRootUri(uri);
    }

    /**
     * True when ".." appears as a whole path segment: "a/../b", "../x" and "a/.." match, while
     * "a..b" does not. The (?s) flag lets the pattern span newlines embedded in the string.
     */
    private static boolean hasParentSegment(String uri){
        return uri.matches("(?s).*(^|/)\\.\\.(/.*|$)");
    }

    /**
     * Compares the two strings after stripping all trailing slashes, so ".../root//" equals
     * ".../root".
     */
    private boolean isRootUri(String uri){
        String root = mRootDir.getUri();
        return uri.replaceAll("/+$", "").equals(root.replaceAll("/+$", ""));
    }

    /**
     * Fetches the target with PROPFIND and makes it current only if it exists and is a collection.
     * Either exception leaves mCurrentDir unchanged.
     */
    private void changeDirToAbsoluteUrl(String url)throws IllegalDirectoryPathException,PathNotFoundException{
        RemoteFile newCurrent = null;
        try {
            newCurrent = executeGetFile(mClient, url, true);
        }catch(Exception e){
            throw new PathNotFoundException("Cannot found directory "+url);
        }
        if(newCurrent==null){
            throw new PathNotFoundException("Cannot found directory "+url);
        }

        if(newCurrent!=null && !newCurrent.isDirectory()){
            throw new IllegalDirectoryPathException(url+" is not directory!");
        }
        updatePwd(newCurrent);
    }

    /**
     * Turns a user path into an absolute URI through PathUtil.retrieve. Paths that start with "/"
     * are resolved against the root URI, and all others against the current directory's URI. For
     * example, "/docs" resolves from the root, while "docs" and "../docs" resolve from the current
     * directory. The first computation of next is only used for the log line; the second repeats
     * the same choice for the return value.
     */
    private String retrieveUrlByBase(String base){
        String rootUri = mRootDir.getUri();
        String curUri = mCurrentDir.getUri();
        String next;
        next = (base.startsWith("/")) ? rootUri : curUri;
        MKLog.d(JackrabbitAllFileExplorer.class,"retrieveUrlByBase: %s, %s",base, PathUtil.retrieve(next, base));

        next = (!base.startsWith("/")) ? curUri : rootUri;

        return PathUtil.retrieve(next,base);
    }

    /**
     * A null or empty path is a no-op. Checked exceptions from the helpers
     * (AccessViolationException, IllegalDirectoryPathException, PathNotFoundException) are
     * rethrown through sneakyThrow, although cd declares none.
     */
    @Override
    public void cd(String path) {
        try {
            if(path == null || path.length() == 0){
                return;
            }else{
                switch(diagnosePathType(path)){
                    case CURRENT:
                        return;
                    case PARENT:
                        changeDirToParent();
                        return;
                    case HOME:
                        changeDirToRoot();
                        return;
                    case HTTP:
                        // A full URL is accepted only if it lies under the root and contains no
                        // ".." segment. The segment test is needed because a raw URL such as
                        // ".../root/../other" would otherwise pass the prefix check.
                        if (!isCurrentPathValid(path) || hasParentSegment(path)) {
                            throw new AccessViolationException("Illegal path, you cannot access " + path);
                        }
                        changeDirToAbsoluteUrl(path);
                        return;
                    case ROOT_BASE:
                    case PARENT_BASE:
                    case CURRENT_BASE:
                        String absolutePath = retrieveUrlByBase(path);
                        // Relative and root-based forms are checked only after PathUtil.retrieve
                        // has resolved them, so the prefix test applies to the resolved URI.
                        if (!isCurrentPathValid(absolutePath)) {
                            throw new AccessViolationException("Illegal path, you cannot access " + absolutePath);
                        }
                        changeDirToAbsoluteUrl(absolutePath);
                        return;
                    default:
                        throw new IllegalDirectoryPathException(path + " is illegal path!");
                }
            }
        } catch (Throwable e) {
            throw JackrabbitAllFileExplorer.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Returns the RemoteFile name of the current directory, not a path.
     */
    @Override
    public String getCurrentDir() {
        return mCurrentDir.getName();
    }


    /**
     * Builds the full URIs of the root and the current directory, prefixing the client's base URI
     * when a stored URI does not already start with it. In relative mode it strips the root part.
     * For example, a root of "B/r/" and a current directory of "B/r/a/" give "/a/", and at the
     * root the result is "/". The replace call removes every occurrence of the root string, not
     * only the leading one.
     */
    @Override
    public String pwd(Boolean relativePath) {
        String base = mRootDir.getUri();
        if(!base.startsWith(mClient.getBaseUri().toString())){
            base = mClient.getBaseUri() + base;
        }
        String full = mCurrentDir.getUri();
        if(!full.startsWith(mClient.getBaseUri().toString())){
            full = mClient.getBaseUri() + full;
        }
        if(!relativePath.booleanValue()){
            return full;
        }else{
            if(base.endsWith("/")){
                base = base.substring(0, base.length() - 1);
            }
            return full.replace(base,"");
        }
    }

    /**
     * The displayDetail flag has no effect: both branches issue the same listing. A failed listing
     * becomes IllegalStateException rather than an empty list. With withDotFiles, "." and ".."
     * entries are prepended ahead of the server entries, which is why the capacity is
     * files.size()+2.
     */
    private List<FileInfo> listFiles(boolean withDotFiles, boolean displayDetail){
        RemoteFile current=mCurrentDir;
        List<RemoteFile> files;
        if(displayDetail){
            files=executeListFiles(mClient, current.getRemotePath(), false);
        }else{
            files=executeListFiles(mClient, current.getRemotePath(), false);
        }
        if(files==null){
            throw new IllegalStateException("Cannot list "+current.getRemotePath());
        }
        List<FileInfo> ret;
        if(withDotFiles){
            ret=new ArrayList<FileInfo>(files.size()+2);
            ret.add(new DotFile());
            ret.add(new DotDotFile());
        }else{
            ret=new ArrayList<FileInfo>(files.size());
        }
        for(RemoteFile f:files){
            ret.add(JackrabbitFileInfo.create(f));
        }
        return ret;
    }

    /**
     * Accepts zero arguments or exactly one of "-l", "-a" or "-al". A null array, two or more
     * arguments, or any other flag gives InvalidParameterException. The flag letters must appear
     * exactly in that order, so "-la" is rejected.
     */
    @Override
    public List<FileInfo> ls(String... args) {
        if(args==null || args.length>1){
            throw new InvalidParameterException("Parameter is invalid!");
        }
        List<FileInfo> ret;
        if(args.length==0){
            ret=listFiles(false, false);
        }else if(args[0].equals("-l")){
            ret=listFiles(false, true);
        }else if(args[0].equals("-a")){
            ret=listFiles(true, false);
        }else if(args[0].equals("-al")){
            ret=listFiles(true, true);
        }else{
            throw new InvalidParameterException("Parameter is invalid!");
        }
        return ret;
    }

    /**
     * Strips one trailing slash and cuts at the last remaining slash. For example, "/a/b/" gives
     * "/a", "/a" gives "", and "a" or "/" gives null. An empty string throws, because charAt(-1)
     * is out of range.
     */
    private static String getParentUri(String uri) {
        StringBuilder parentDir = new StringBuilder(uri);
        int length = parentDir.length();

        if (parentDir.charAt(length - 1) == '/') {
            parentDir.deleteCharAt(length - 1);
        }
        int lastSlashIndex = parentDir.lastIndexOf("/");

        if (lastSlashIndex == -1) {
            return null;
        }
        String parentUri = parentDir.substring(0, lastSlashIndex);
        return parentUri;
    }

    /**
     * Sends MKCOL and reports succeeded(). When the server answers 409 Conflict, it recursively
     * creates the parent path and retries once. The recursion keeps climbing until some MKCOL
     * succeeds or fails with another status. An existing directory fails with a non-409 status,
     * which stops the climb and returns false. The createFullPath flag is only passed along.
     */
    public static boolean executeMakeDir(OwnCloudClient mClient,String newRemotePath, boolean createFullPath){
        String encodedNewRemotePath="";
        if(newRemotePath.startsWith(mClient.getWebdavUri().toString())) {
            encodedNewRemotePath = Uri.encode(newRemotePath, ":/");
        } else{
            encodedNewRemotePath = mClient.getWebdavUri() + WebdavUtils.encodePath(newRemotePath);
        }
        MKLog.d(JackrabbitAllFileExplorer.class,"executeMakeDir: %s",encodedNewRemotePath);
        MkColMethod mkCol = null;
        try {
            mkCol = new MkColMethod(encodedNewRemotePath);
            int status = mClient.executeMethod(mkCol, MKDIR_READ_TIMEOUT, MKDIR_CONNECTION_TIMEOUT);
            // on conflict, create the parent first and retry
            if(!mkCol.succeeded() && status == HttpStatus.SC_CONFLICT) {
                // The first request's connection is released before the recursive call and the
                // retry send new requests on the same client. The finally block later releases
                // whichever request mkCol refers to by then.
                mkCol.releaseConnection();
                if(executeMakeDir(mClient, getParentUri(newRemotePath), createFullPath)) {
                    mkCol = new MkColMethod(encodedNewRemotePath);
                    status = mClient.executeMethod(mkCol, MKDIR_READ_TIMEOUT,MKDIR_CONNECTION_TIMEOUT);
                }
            }
            MKLog.d(JackrabbitAllFileExplorer.class, "executeMakeDir %b", mkCol.succeeded());
            return mkCol.succeeded();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(mkCol != null){
                mkCol.releaseConnection();
            }
        }
        MKLog.d(JackrabbitAllFileExplorer.class,"executeMakeDir failed");
        return false;
    }

    /**
     * Refuses to create anything, file or directory, at a URL that a PROPFIND already finds. The
     * check and the MKCOL are two separate requests, so the outcome depends on the server state at
     * each moment.
     */
    private boolean makeDirWithAbsoluteUrl(String url)throws DirectoryAlreadyExistsException{
        RemoteFile alreadyExists = executeGetFile(mClient, url, false);
        if(alreadyExists!=null){
            throw new DirectoryAlreadyExistsException(url+" is already exists!");
        }else{
            boolean createDirSuccess = executeMakeDir(mClient, url, false);
            return createDirSuccess;
        }
    }

    @Override
    public boolean mkdir(String path)throws AccessViolationException,DirectoryAlreadyExistsException{
        if(path == null || path.length() == 0){
            return false;
        }else{
            String absolutePath;
            switch(diagnosePathType(path)){
                case HTTP: absolutePath = path; break;
                case ROOT_BASE:
                case PARENT_BASE:
                case CURRENT_BASE:
                    absolutePath = retrieveUrlByBase(path);
                    break;
                default:
                    absolutePath = path;
                    break;
            }
            if(!isCurrentPathValid(absolutePath) || hasParentSegment(absolutePath)){
                throw new AccessViolationException("Illegal dir, you cannot make directory in "+path);
            }
            return makeDirWithAbsoluteUrl(absolutePath);
        }
    }

    /**
     * Always returns false without contacting the server.
     */
    @Override
    public boolean touch(String path) {
        return false;
    }

    /**
     * Sends DELETE and treats 404 as success as well, so removing something already absent returns
     * true. A 403 reaches the static delete listener with the body text. The serverCheck flag is
     * unused. The body is read both for the log and for the listener, and releaseConnection runs
     * in finally.
     */
    private static boolean executeRemoveDirOrFile(OwnCloudClient mClient,String uri, boolean serverCheck) {
        String encodedUri="";
        if(uri.startsWith(mClient.getWebdavUri().toString())) {
            encodedUri = Uri.encode(uri, ":/");
        } else{
            encodedUri = mClient.getWebdavUri() + WebdavUtils.encodePath(uri);
        }
        MKLog.d(JackrabbitAllFileExplorer.class,"executeRemoveDirOrFile: %s",encodedUri);
        DeleteMethod delete = null;
        try {
            delete = new DeleteMethod(encodedUri);

            int deleteStatus = mClient.executeMethod(delete, REMOVE_READ_TIMEOUT, REMOVE_CONNECTION_TIMEOUT);
            Log.d("YiLog","deleteStatus:"+deleteStatus+",response:"+delete.getResponseBodyAsString());
            if(deleteStatus == 403 && mOnDeleteErrorListener != null) {
                mOnDeleteErrorListener.onDeleteError(deleteStatus,delete.getResponseBodyAsString());
            }
            MKLog.d(JackrabbitAllFileExplorer.class, "executeRemoveDirOrFile: %b", delete.succeeded() || deleteStatus == HttpStatus.SC_NOT_FOUND);
            return delete.succeeded() || deleteStatus == HttpStatus.SC_NOT_FOUND;
        } catch (HttpException httpException) {
            httpException.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            if (delete != null) {
                delete.releaseConnection();
            }
        }
        MKLog.d(JackrabbitAllFileExplorer.class, "executeRemoveDirOrFile failed");
        return false;
    }

    @Override
    public boolean rm(String path)throws AccessViolationException{
        boolean deleted=false;
        if(path == null || path.length() == 0){
            return deleted;
        }else{
            switch(diagnosePathType(path)){
                case CURRENT:
                case PARENT:
                case HOME:
                    throw new AccessViolationException("Illegal path, you cannot remove directory "+path);
                case HTTP:
                    String absolutePath=path;
                    String parentDir = PathUtil.retrieve(absolutePath,"..");
                    if(!isCurrentPathValid(parentDir)){
                        throw new AccessViolationException("Illegal path, you cannot remove directory "+path);
                    }
                    deleted = executeRemoveDirOrFile(mClient, absolutePath, true);
                    break;
                case ROOT_BASE:
                case PARENT_BASE:
                case CURRENT_BASE:
                    absolutePath=retrieveUrlByBase(path);
                    if(!isCurrentPathValid(absolutePath) || isRootUri(absolutePath)){
                        throw new AccessViolationException("Illegal path, you cannot remove directory "+absolutePath);
                    }
                    deleted = executeRemoveDirOrFile(mClient, absolutePath, false);
                    break;
                default:
                    break;
            }
        }
        return deleted;
    }

    /**
     * Sends MOVE with the overwrite flag set and counts only 201 Created or 204 No Content as
     * success. The response body is drained with exhaustResponse before the connection is
     * released, and any HTTP or IO exception yields false.
     */
    public static boolean executeMoveFile(OwnCloudClient mClient,String uriSrc, String uriDst, boolean serverCheck){
        String encodedUriSrc = "";
        if(uriSrc.startsWith(mClient.getWebdavUri().toString())) {
            encodedUriSrc = Uri.encode(uriSrc, ":/");
        } else{
            encodedUriSrc = mClient.getWebdavUri() + WebdavUtils.encodePath(uriSrc);
        }
        String encodedUriDst = "";
        if(uriDst.startsWith(mClient.getWebdavUri().toString())) {
            encodedUriDst = Uri.encode(uriDst, ":/");
        } else{
            encodedUriDst = mClient.getWebdavUri() + WebdavUtils.encodePath(uriDst);
        }
        MKLog.d(JackrabbitAllFileExplorer.class,"executeMoveFile src: %s",encodedUriSrc);
        MKLog.d(JackrabbitAllFileExplorer.class, "executeMoveFile dst: %s", encodedUriDst);
        MoveMethod move = null;
        try {
            move = new MoveMethod(encodedUriSrc, encodedUriDst, true);
            int status = mClient.executeMethod(move, MOVE_READ_TIMEOUT, MOVE_CONNECTION_TIMEOUT);
            MKLog.d(JackrabbitAllFileExplorer.class, "executeMoveFile, status: %d", status);
            mClient.exhaustResponse(move.getResponseBodyAsStream());
            boolean isSuccess = status == HttpStatus.SC_CREATED || status == HttpStatus.SC_NO_CONTENT;

            return isSuccess;
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(move != null) {
                move.releaseConnection();
            }
        }
        MKLog.d(JackrabbitAllFileExplorer.class,"executeMoveFile failed");
        return false;
    }

    /**
     * Requires the source to exist and the destination to be absent, each checked by its own
     * PROPFIND, before issuing MOVE. A missing source gives NoSuchFileException and an existing
     * target gives DirectoryAlreadyExistsException.
     */
    private boolean moveWithAbsoluteUrl(String src,String dst)throws DirectoryAlreadyExistsException,NoSuchFileException{
        RemoteFile alreadyExists = executeGetFile(mClient, src, true);
        if(alreadyExists==null){
            throw new NoSuchFileException("Cannot found source "+src);
        }
        alreadyExists = executeGetFile(mClient, dst, true);
        if(alreadyExists != null){
            throw new DirectoryAlreadyExistsException(dst+" is already exists!");
        }else{
            return executeMoveFile(mClient,src, dst, true);
        }
    }

    /**
     * Uses the same two existence checks as moveWithAbsoluteUrl, then issues COPY instead of MOVE.
     */
    private boolean copyWithAbsoluteUrl(String src,String dst)throws DirectoryAlreadyExistsException,NoSuchFileException{
        RemoteFile alreadyExists = executeGetFile(mClient, src, true);
        if(alreadyExists==null){
            throw new NoSuchFileException("Cannot found source "+src);
        }
        alreadyExists = executeGetFile(mClient, dst, true);
        if(alreadyExists != null){
            throw new DirectoryAlreadyExistsException(dst+" is already exists!");
        }else{
            return executeCopyFile(mClient,src,dst);
        }
    }

    /**
     * Mirrors executeMoveFile with a COPY request, overwrite set, and the same timeouts and
     * success statuses, 201 or 204.
     */
    public static boolean executeCopyFile(OwnCloudClient mClient,String uriSrc, String uriDst){
        String encodedUriSrc = "";
        if(uriSrc.startsWith(mClient.getWebdavUri().toString())) {
            encodedUriSrc = Uri.encode(uriSrc, ":/");
        } else{
            encodedUriSrc = mClient.getWebdavUri() + WebdavUtils.encodePath(uriSrc);
        }
        String encodedUriDst = "";
        if(uriDst.startsWith(mClient.getWebdavUri().toString())) {
            encodedUriDst = Uri.encode(uriDst, ":/");
        } else{
            encodedUriDst = mClient.getWebdavUri() + WebdavUtils.encodePath(uriDst);
        }
        MKLog.d(JackrabbitFileExplorer.class,"executeMoveFile src: %s",encodedUriSrc);
        MKLog.d(JackrabbitFileExplorer.class, "executeMoveFile dst: %s", encodedUriDst);
        CopyMethod copy = null;
        try {
            copy = new CopyMethod(encodedUriSrc, encodedUriDst, true);
            int status =  mClient.executeMethod(copy, MOVE_READ_TIMEOUT, MOVE_CONNECTION_TIMEOUT);
            MKLog.d(JackrabbitFileExplorer.class, "executeMoveFile, status: %d", status);
            mClient.exhaustResponse(copy.getResponseBodyAsStream());
            boolean isSuccess = status == HttpStatus.SC_CREATED || status == HttpStatus.SC_NO_CONTENT;

            return isSuccess;
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(copy != null) {
                copy.releaseConnection();
            }
        }
        MKLog.d(JackrabbitFileExplorer.class,"executeMoveFile failed");
        return false;
    }

    /**
     * Shared by cp and mv. The source may not be "~", and ".", "..", or invalid input give false.
     * The destination is treated as a directory: the source's last path component is appended to
     * it. For example, src "notes.txt" with dest "~" targets the root remote path plus
     * "/notes.txt". The ".", ".." and "~" destinations use remote paths rather than URIs, and the
     * helpers accept those because they prefix the WebDAV URI onto any path that lacks it.
     */
    private boolean moveSrcToDest(String _src,String _dest,boolean delSrc)throws AccessViolationException,DirectoryAlreadyExistsException,NoSuchFileException{
        boolean moved = false;
        String absoluteSrc,absoluteDst;

        switch(diagnosePathType(_src)){
            case HOME:
                throw new AccessViolationException("Illegal src, you cannot copy the root to anywhere!");
            case HTTP:
                absoluteSrc=_src;
                String parentDir = PathUtil.retrieve(absoluteSrc,"..");
                if(!isCurrentPathValid(parentDir)){
                    throw new AccessViolationException("Illegal src, you cannot copy "+_src+" to anywhere!");
                }
                break;
            case ROOT_BASE:
            case PARENT_BASE:
            case CURRENT_BASE:
                absoluteSrc=retrieveUrlByBase(_src);
                if(!isCurrentPathValid(absoluteSrc)){
                    throw new AccessViolationException("Illegal src, you cannot copy "+absoluteSrc+" to anywhere!");
                }
                break;
            default:
                return moved;
        }
        switch(diagnosePathType(_dest)){
            case CURRENT:
                // "." and "~" skip the prefix check because the current directory and the root are
                // always within the root.
                absoluteDst=mCurrentDir.getRemotePath();
                break;
            case PARENT:
                absoluteDst=mCurrentDir.getParent();
                if(!isCurrentPathValid(absoluteDst)){
                    throw new AccessViolationException("Illegal dest, you cannot copy things to "+absoluteDst);
                }
                break;
            case HOME:
                absoluteDst=mRootDir.getRemotePath();
                break;
            case HTTP:
                absoluteDst=_dest;
                String parentDir = PathUtil.retrieve(absoluteDst,"..");
                if(!isCurrentPathValid(parentDir)){
                    throw new AccessViolationException("Illegal dest, you cannot copy things to "+absoluteDst);
                }
                break;
            case ROOT_BASE:
            case PARENT_BASE:
            case CURRENT_BASE:
                absoluteDst=retrieveUrlByBase(_dest);
                if(!isCurrentPathValid(absoluteDst)){
                    throw new AccessViolationException("Illegal dest, you cannot copy things to "+absoluteDst);
                }
                break;
            default:
                return moved;
        }
        String newFileOnDst="";
        newFileOnDst = (absoluteDst.endsWith("/")) ? absoluteDst : (absoluteDst+"/");

        String lastPart = PathUtil.getLastComponent(absoluteSrc);
        newFileOnDst+=lastPart;
        if(delSrc){
            moved = moveWithAbsoluteUrl(absoluteSrc,newFileOnDst);
            // After a successful MOVE, a DELETE on the source is also sent. Its result is ignored;
            // a 404 there counts as success anyway.
            if(moved && delSrc){
                executeRemoveDirOrFile(mClient, absoluteSrc, true);
            }
        }else{
            moved = copyWithAbsoluteUrl(absoluteSrc, newFileOnDst);
        }
        return moved;
    }
    @Override
    public boolean cp(String src, String dst) throws AccessViolationException, DirectoryAlreadyExistsException, NoSuchFileException {
        if(src==null || src.length()==0 || dst==null || dst.length()==0){
            return false;
        }else{
            return moveSrcToDest(src, dst, false);
        }
    }

    @Override
    public boolean mv(String src, String dst) throws AccessViolationException, DirectoryAlreadyExistsException, NoSuchFileException {

        if(src==null || src.length()==0 || dst==null || dst.length()==0){
            return false;
        }else{
            return moveSrcToDest(src, dst, true);
        }

    }

    /**
     * Renames with a MOVE built from LocalMoveMethod, which sends no Overwrite header, so the
     * server applies its default. Status 403 or 412 reaches the static rename listener. The result
     * is the method's succeeded(), which LocalMoveMethod narrows to 201 or 204. Exceptions yield
     * false, and serverCheck is unused.
     */
    public static boolean executeRename(OwnCloudClient mClient,String uriOld, String uriNew, boolean serverCheck) {
        String encodedUriOld ="";
        if(uriOld.startsWith(mClient.getWebdavUri().toString())) {
            encodedUriOld = Uri.encode(uriOld, ":/");
        } else{
            encodedUriOld = mClient.getWebdavUri() + WebdavUtils.encodePath(uriOld);
        }
        String encodedUriNew = "";
        if(uriNew.startsWith(mClient.getWebdavUri().toString())) {
            encodedUriNew = Uri.encode(uriNew, ":/");
        } else{
            encodedUriNew = mClient.getWebdavUri() + WebdavUtils.encodePath(uriNew);
        }
        MKLog.d(JackrabbitAllFileExplorer.class,"executeRename ole: %s",encodedUriOld);
        MKLog.d(JackrabbitAllFileExplorer.class,"executeRename new: %s",encodedUriNew);
        Log.d("YiLog","old:"+encodedUriOld+",new:"+encodedUriNew);
        LocalMoveMethod moveMethod = null;
        boolean moveResult=false;

        try {
            moveMethod = new LocalMoveMethod(encodedUriOld, encodedUriNew);
            int moveStatus = mClient.executeMethod(moveMethod,RENAME_READ_TIMEOUT,RENAME_CONNECTION_TIMEOUT);
            Log.d("YiLog","reNameStatus:"+moveStatus+",response:"+moveMethod.getResponseBodyAsString());
            if((moveStatus == 403 ||moveStatus == 412) && mOnRenameErroListener != null) {
                mOnRenameErroListener.onRenameError(moveStatus,moveMethod.getResponseBodyAsString());
            }
            MKLog.d(JackrabbitAllFileExplorer.class, "executeRename status: %d", moveStatus);
            moveResult=(moveMethod.succeeded()) ? true : false;
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (moveMethod != null) {
                moveMethod.releaseConnection();
            }
        }
        MKLog.d(JackrabbitAllFileExplorer.class, "executeRename: %b", moveResult);
        return moveResult;
    }

    @Override
    public boolean renameFileOrDir(String _src, String _dst) throws AccessViolationException {
        boolean result=false;
        String absoluteSrc,absoluteDst;

        switch(diagnosePathType(_src)){
            case HTTP:
                absoluteSrc=_src;
                String parentDir = PathUtil.retrieve(absoluteSrc,"..");
                if(!isCurrentPathValid(parentDir)){
                    throw new AccessViolationException("Illegal src, you cannot copy "+_src+" to anywhere!");
                }
                break;
            case ROOT_BASE:
            case PARENT_BASE:
            case CURRENT_BASE:
                absoluteSrc=retrieveUrlByBase(_src);
                if(!isCurrentPathValid(absoluteSrc)){
                    throw new AccessViolationException("Illegal src, you cannot copy "+absoluteSrc+" to anywhere!");
                }
                break;
            default:
                return result;
        }
        switch(diagnosePathType(_dst)){
            case HTTP:
                absoluteDst=_dst;
                String parentDir = PathUtil.retrieve(absoluteDst,"..");
                if(!isCurrentPathValid(parentDir)){
                    throw new AccessViolationException("Illegal dest, you cannot copy things to "+absoluteDst);
                }
                break;
            case ROOT_BASE:
            case PARENT_BASE:
            case CURRENT_BASE:
                absoluteDst=retrieveUrlByBase(_dst);
                if(!isCurrentPathValid(absoluteDst)){
                    throw new AccessViolationException("Illegal dest, you cannot copy things to "+absoluteDst);
                }
                break;
            default:
                return result;
        }

        MKLog.d(JackrabbitAllFileExplorer.class,"srcUrl:" + absoluteSrc);
        MKLog.d(JackrabbitAllFileExplorer.class,"destUrl:" + absoluteDst);

        result = executeRename(mClient, absoluteSrc, absoluteDst, true);
        return result;
    }

    /**
     * Rethrows a checked exception from a context that does not declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A minimal MOVE request that carries only the Destination header, so that the server's
     * default overwrite behaviour applies. Only 201 and 204 count as success.
     */
    private static class LocalMoveMethod extends DavMethodBase {
        public LocalMoveMethod(String uri, String dest) {
            super(uri);
            addRequestHeader(new Header("Destination", dest));
        }

        @Override
        public String getName() {
            return "MOVE";
        }

        @Override
        protected boolean isSuccess(int status) {
            return status == 201 || status == 204;
        }
    }

    /**
     * 重命名文件/文件夹失败的回调
     */
    public interface OnRenameErroListener{
        /**
         * Receives the HTTP status (403 or 412) and the response body text of a failed rename.
         */
        void onRenameError(int status,String response);
    }

    /**
     * Receives the HTTP status and body text when a PROPFIND in executeGetFile returns 403.
     */
    public interface OnErroListener{
        void onError(int status,String response);
    }

    /**
     * 删除文件/文件夹失败的回调
     */
    public interface OnDeleteErrorListener{
        /**
         * Receives the HTTP status, currently only 403, and the response body text of a failed
         * DELETE.
         */
        void onDeleteError(int status,String response);
    }
}
