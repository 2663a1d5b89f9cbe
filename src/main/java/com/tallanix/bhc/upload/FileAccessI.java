/*
 * Wraps a RandomAccessFile opened read-write for chunked transfer. The constructor seeks to
 * startPosition. write stores bytes at the current pointer, while getContent seeks elsewhere to
 * read up to 10485760 bytes, so both share one position and are synchronized.
 */
package com.tallanix.bhc.upload;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.UncheckedIOException;

public class FileAccessI implements Serializable{
	RandomAccessFile file;
	long startPosition;
	public FileAccessI() throws IOException{
		this("",0);
	}
	public FileAccessI(String fileName,long startPosition) throws IOException{
		file=new RandomAccessFile(fileName,"rw");
		this.startPosition=startPosition;
		file.seek(startPosition);
	}
	/**
	 * Returns length on success and -1 if the write throws; the bytes land at the current file
	 * pointer.
	 */
	public synchronized int write(byte[] data,int start,int length){
		int i=length;
		try{
			file.write(data, start, length);
		}catch(IOException e){
			e.printStackTrace();
			i=-1;
		}
		return i;
	}
	/**
	 * 读取从 start 开始的内容, 最多 10485760 个字节
	 */
	public synchronized Detail getContent(long start){
		Detail detail=new Detail();
		//当剩下最后一点内容时，不够10485760个字节了
		if(getFileLength()-start<=10485760){
			detail.b=new byte[(int)(getFileLength()-start)];
		}else{
			detail.b=new byte[10485760];
		}
		try{
			file.seek(start);
			//length表示 实际读取到的字节长度
			detail.length = file.read(detail.b);
		}catch(IOException e){
			e.printStackTrace();
			throw new UncheckedIOException(e);
		}
		return detail;
	}
	/**
	 *  获得本地文件的长度
	 */
	public long getFileLength(){
		Long length=0L;
		try {
			length = file.length();
		} catch (IOException e) {
			e.printStackTrace();
			throw new UncheckedIOException(e);
		}
		return length;
	}
	/** Releases the file handle. */
	public synchronized void close(){
		try{
			file.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	public class Detail{
		public byte[] b;
		public int length;
	}
}
