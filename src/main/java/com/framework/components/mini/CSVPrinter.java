/*
 * Writes delimiter-separated rows to a Writer, quoting a value only when it needs it, and can also
 * stream a list of beans to an HTTP response as a CSV download. Each write call emits one field
 * and puts the delimiter before it unless newLine shows the row has just started. writeln ends the
 * row and sets that flag again, so fields and row ends must be called in that order. The print and
 * println variants wrap the write ones and turn any IOException into the error flag that
 * checkError reports.
 */
package com.framework.components.mini;

import com.framework.core.exception.BusinessException;
import com.framework.core.util.CommonUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;

public class CSVPrinter {
	/**
	 * Default true, so every field and every line end is flushed straight away.
	 */
	protected boolean autoFlush = true;
	protected boolean alwaysQuote = false;
	/**
	 * Set by any print or println call that hit an IOException; nothing in the class clears it.
	 */
	protected boolean error = false;
	protected char delimiterChar = ',';
	protected char quoteChar = '"';
	protected Writer out;
	//记录是否为行首的一个标志
	protected boolean newLine = true;
	/**
	 * Written before each comment line; a value starting with it at the start of a row gets quoted
	 * so it is not read as a comment.
	 */
	protected char commentStart = '#';

	public void changeDelimiter(char newDelimiter) throws Exception{
		// Line breaks end rows, and a delimiter equal to the quote would make quoted fields
		// impossible to split.
		if (newDelimiter == '\n' || newDelimiter == '\r' || newDelimiter == quoteChar) {
			throw new Exception("分隔符不能为换行符或引号:" + newDelimiter);
		}
		delimiterChar = newDelimiter;
	}

	public void changeQuote(char newQuote) throws Exception{
		// The quote is checked against the delimiter currently set, not one about to be set.
		if (newQuote == '\n' || newQuote == '\r' || newQuote == delimiterChar) {
			throw new Exception("引号不能为换行符或分隔符:" + newQuote);
		}
		quoteChar = newQuote;
	}

	public CSVPrinter(OutputStream out) {
		this(new OutputStreamWriter(out));
	}

	public CSVPrinter(Writer out) {
		this.out = out;
	}

	public CSVPrinter(OutputStream out, char commentStart) {
		this(new OutputStreamWriter(out), commentStart);
	}

	public CSVPrinter(Writer out, char commentStart) {
		this.out = out;
		this.commentStart = commentStart;
	}

	public CSVPrinter(Writer out, boolean alwaysQuote, boolean autoFlush) {
		this.out = out;
		setAlwaysQuote(alwaysQuote);
		setAutoFlush(autoFlush);
	}

	/**
	 * Delegates with alwaysQuote false and autoFlush true, the same defaults the fields have.
	 */
	public CSVPrinter(Writer out, char commentStart, char quote, char delimiter) throws Exception {
		this(out, commentStart, quote, delimiter, false, true);
	}

	public CSVPrinter(Writer out, char commentStart, char quote, char delimiter, boolean alwaysQuote, boolean autoFlush) throws Exception {
		this.out = out;
		this.commentStart = commentStart;
		// The quote is changed before the delimiter, so the new quote is checked against the old
		// delimiter; for example asking for quote ',' with delimiter ';' still throws, because ','
		// is the delimiter at that moment.
		changeQuote(quote);
		changeDelimiter(delimiter);
		setAlwaysQuote(alwaysQuote);
		setAutoFlush(autoFlush);
	}

	/**
	 * 此方法可以写单列
	 * @param value
	 */
	public void println(String value) {
		
		try {
			writeln(value);
		} catch (IOException e) {
			error = true;
		}
	}

	public void writeln(String value) throws IOException {
		
		write(value);
		writeln();
	}

	/**
	 * 打印一个空行
	 *
	 */
	public void println() {
		
		try {
			writeln();
		} catch (IOException e) {
			error = true;
		}
	}

	public void writeln() throws IOException {
		
		out.write('\n');
		newLine = true;
		if (autoFlush) {
			flush();
		}
	}

	/**
	 * 此方法可以写一行
	 *
	 * @param values
	 */
	public void println(String values[]) {
		
		try {
			writeln(values);
		} catch (IOException e) {
			error = true;
		}
	}

	/**
	 * With an empty array no field is written, but writeln() still outputs a bare newline.
	 */
	public void writeln(String values[]) throws IOException {
		
		write(values);
		writeln();
	}

	/**
	 * 此方法可以不换行
	 *
	 * @param values
	 */
	public void print(String values[]) {
		
		try {
			write(values);
		} catch (IOException e) {
			error = true;
		}
	}

	public void write(String values[]) throws IOException {
		
		for (int i = 0; i < values.length; i++) {
			write(values[i]);
		}
	}

	/**
	 * 此方法可以向文件中写列表
	 *
	 * @param values
	 */
	public void println(String values[][]) {
		
		try {
			writeln(values);
		} catch (IOException e) {
			error = true;
		}
	}

	/**
	 * Each inner array becomes one row; an empty outer array writes nothing.
	 */
	public void writeln(String values[][]) throws IOException {
		
		for (int i = 0; i < values.length; i++) {
			writeln(values[i]);
		}
	}

	/**
	 * 此方法可以写备注
	 *
	 * @param comment
	 */
	public void printlnComment(String comment) {
		
		try {
			writelnComment(comment);
		} catch (IOException e) {
			error = true;
		}
	}

	public void writelnComment(String comment) throws IOException {
		
		// 注释另起一行，每行以注释符开头
		if (!newLine) {
			writeln();
		}
		// The limit -1 keeps trailing empty pieces, so "a\nb\n" yields the lines "#a", "#b" and a
		// lone "#".
		for (String line : CommonUtil.killNull(comment).split("\r\n|\r|\n", -1)) {
			out.write(commentStart);
			out.write(line);
			writeln();
		}
	}

	/**
	 *
	 * @param value
	 */
	public void print(String value) {
		
		try {
			write(value);
		} catch (IOException e) {
			error = true;
		}
	}

	public void write(String value) throws IOException {
		
		value = CommonUtil.killNull(value);
		// 含引号、分隔符、换行或首尾空白的值加引号；行首的空值或以注释符开头的值也加引号
		boolean quote = alwaysQuote || !value.equals(value.trim())
				|| (newLine && (value.length() == 0 || value.charAt(0) == commentStart));
		// The scan stops at the first character that forces quoting.
		for (int i = 0; !quote && i < value.length(); i++) {
			char c = value.charAt(i);
			quote = c == quoteChar || c == delimiterChar || c == '\n' || c == '\r';
		}
		// The delimiter goes before every field except the first of a row, so a row never ends
		// with a trailing delimiter.
		if (!newLine) {
			out.write(delimiterChar);
		}
		newLine = false;
		out.write(quote ? escapeAndQuote(value) : value);
		if (autoFlush) {
			flush();
		}
	}

	/**
	 * escapes any embedded quotes found in the string and returns a
	 * new string where the embedded quotes are escaped and the value is
	 * surrounded by quotes.
	 */
	private String escapeAndQuote(String value) {
		String quote = String.valueOf(quoteChar);
		// Each embedded quote is doubled and the whole value is wrapped, so a"b becomes "a""b".
		return quote + value.replace(quote, quote + quote) + quote;
	}

	public void flush() throws IOException {
		
		out.flush();
	}

	public void close() throws IOException {
		
		out.close();
	}

	public boolean checkError() {
		// Flushing first lets a write failure that has not yet surfaced show up in the result.
		try {
			flush();
		} catch (IOException e) {
			error = true;
		}
		return error;
	}

	/**
	 * 是否自动flush
	 *
	 * @param autoFlush
	 */
	public void setAutoFlush(boolean autoFlush) {
		
		this.autoFlush = autoFlush;
	}

	public void setAlwaysQuote(boolean alwaysQuote) {
		
		this.alwaysQuote = alwaysQuote;
	}

	/**
	 * Prints the command-line arguments as one row on standard output.
	 */
	public static void main(String[] args) {
		// 将参数作为一行CSV输出
		CSVPrinter printer = new CSVPrinter(System.out);
		printer.println(args);
	}
	/**
	 * 将VO列表数据导入到CSV文件
	 * @param response
	 * @param VORes
	 * @param fileName
	 * @param colName
	 * @param voAttributeName
	 * @return
	 */
	public static String CSVprinter(HttpServletResponse response,List VORes,String fileName,String colName,String voAttributeName){
		// Clears headers and buffered output already set on the response, so the CSV is the only
		// body sent.
		response.reset();
		response.resetBuffer();		
		response.setHeader("Content-Type","application/vnd.ms-excel; charset=GBK");
		response.setHeader("Content-Disposition","attachment; filename="+fileName+".csv");
		try{
			CSVPrinter p=new CSVPrinter(response.getWriter());
			// The header row comes from colName split on commas and is written before any data
			// row.
			p.println(colName.split(","));
			if(VORes!=null && VORes.size()>0){
				// Columns are matched to property names by position; the number of names is not
				// checked against the number of headers.
				String[] voAttributeNameArry = voAttributeName.split(",");
				Iterator iter = VORes.iterator();
				//遍历对象
				while(iter.hasNext()){
					Object vo = iter.next();
					//循环遍历属性
					for(int j=0;j<voAttributeNameArry.length;j++){
						String value = "";
						//从属性数组指定属性取属性值
						Object obj = PropertyUtils.getSimpleProperty(vo,voAttributeNameArry[j]);
						// Date values, including subclasses, are formatted with the pattern
						// yyyy-MM-dd HH:mm; all other values go through killNull.
						if(obj!=null && Date.class.isAssignableFrom(obj.getClass())){
							value = CommonUtil.formatDate((Date)obj, "yyyy-MM-dd HH:mm");
						}else{
							value = CommonUtil.killNull(obj);
						}
						// print swallows write errors into p's error flag, so I/O failures never
						// reach the catch below; only property lookups and other runtime errors
						// do.
						p.print(value);
					}
					//换行
					p.println();
				}
			}			
		}catch(Exception ex){
			// The caught exception is not passed on, so callers see only this fixed message.
			throw new BusinessException("导出CSV文件时出错");
		}
		// The view path is returned even though the CSV body has already been written to the
		// response.
		return "/components/public/CSVprint.jsp";
	}
}
