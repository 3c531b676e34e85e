/*
 * Compresses and decompresses whole byte arrays in memory with GZIP, copying through a 4096-byte
 * buffer. Both methods copy, take the resulting array, then close each stream and ignore close
 * errors; on failure the catch closes whichever streams were opened and rethrows.
 */
package app.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {
	
	public static byte[] compress(byte[] data) throws IOException {
		
		OutputStream os = null;
		InputStream is = null;
		GZIPOutputStream gos = null;
		byte[] compressed= null;
		
		try{
			is = new ByteArrayInputStream(data);
			os = new ByteArrayOutputStream();
			gos = new GZIPOutputStream(os);
			
			int count;
			byte buff[] = new byte[4096];
			
			while ((count = is.read(buff)) != -1) {
				gos.write(buff, 0, count);
			}
			
			gos.flush();
			// finish() writes the remaining deflate data and the GZIP trailer into os; without it
			// toByteArray would return a truncated stream.
			gos.finish();
			
			compressed = ((ByteArrayOutputStream) os).toByteArray();
			
			try {
				is.close();
			} catch (Exception ex) {
			}	
			
			try {
				os.close();
			} catch (Exception ex) {
			}	
			
			try {
				gos.close();
			} catch (Exception ex) {
			}
			return compressed;
			
		} catch (Throwable th) {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
				}	
			}
			
			if (os != null) {
				try {
					os.close();
				} catch (Exception ex) {
				}	
			}
			
			if (gos != null) {
				try {
					gos.close();
				} catch (Exception ex) {
				}	
			}
			// Rethrowing a Throwable compiles here because the try body can only throw IOException
			// or unchecked exceptions.
			throw th;
		}
    }
	
	public static byte[] decompress(byte[] data) throws IOException {

		byte[] output = null;
		InputStream is = null;
		ByteArrayOutputStream os = null;
		GZIPInputStream gis = null; 
		
		try{
			is = new ByteArrayInputStream(data);
			// The GZIPInputStream constructor reads the header at once, so non-GZIP input fails
			// here and the catch rethrows it.
			gis = new GZIPInputStream(is);
			
			int count;
			byte buff[] = new byte[4096];

			os = new ByteArrayOutputStream();
			while ((count = gis.read(buff, 0, 4096)) != -1) {
				os.write(buff, 0, count);
			}
			
			os.flush();
			
			output = os.toByteArray();
			
			try {
				os.close();
			} catch (Exception ex) {
			}	
			
			try {
				gis.close();
			} catch (Exception ex) {
			}
			
			try {
				is.close();
			} catch (Exception ex) {
			}
			
			return output;
		
		} catch (Throwable th) {

			if (os != null) {
				try {
					os.close();
				} catch (Exception ex) {
				}	
			}
			
			if (gis != null) {
				try {
					gis.close();
				} catch (Exception ex) {
				}
			}
			
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
				}
			}
			throw th;
		}
	}
	
}
