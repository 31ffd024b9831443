package unnamed;

import javax.swing.text.Segment;
import org.syntax.jedit.KeywordMap;
import org.syntax.jedit.tokenmarker.Token;
import org.syntax.jedit.tokenmarker.TokenMarker;

/**
 * Token marker for SQL and PL/SQL. With the T-SQL flag set, the operators
 * !=, !&lt; and !&gt; are marked as well.
 */
public class SQLTokenMarker extends TokenMarker {
  /**
   * Start of this line's text within the segment array.
   */
  private int lineOffset;
  /**
   * End of the last token added; text from here up to the current position has not been tokenized
   * yet.
   */
  private int lastOffset;
  /**
   * Start of the word that markKeyword looks up next.
   */
  private int lastKeyword;
  /**
   * End index of the line in the array, exclusive.
   */
  private int length;

  public SQLTokenMarker(KeywordMap keywords) {
    this(keywords, false);
  }

  /**
   * The given map is filled in place, so the caller's KeywordMap gains these entries.
   */
  public SQLTokenMarker(KeywordMap keywords, boolean tsql) {
  this.keywords = keywords;
  isTSQL = tsql;

  // PL/SQL keywords
  keywords.add("begin", (byte) 6);
  keywords.add("declare", (byte) 6);
  keywords.add("create", (byte) 6);
  keywords.add("or", (byte) 6);
  keywords.add("replace", (byte) 6);
  keywords.add("is", (byte) 6);
  keywords.add("in", (byte) 6);
  keywords.add("nocopy", (byte) 6);
  keywords.add("out", (byte) 6);
  keywords.add("as", (byte) 6);
  keywords.add("cursor", (byte) 6);
  keywords.add("cursor(", (byte) 6);
  keywords.add("ref", (byte) 6);
  keywords.add("trigger", (byte) 6);
  keywords.add("procedure", (byte) 6);
  keywords.add("function", (byte) 6);
  keywords.add("table", (byte) 6);
  keywords.add("view", (byte) 6);
  keywords.add("index", (byte) 6);
  keywords.add("synonym", (byte) 6);
  keywords.add("dblink", (byte) 6);
  keywords.add("public", (byte) 6);
  keywords.add("constraint", (byte) 6);
  keywords.add("check", (byte) 6);
  keywords.add("unique", (byte) 6);
  keywords.add("primary", (byte) 6);
  keywords.add("foreign", (byte) 6);
  keywords.add("referential", (byte) 6);
  keywords.add("rollup", (byte) 6);
  keywords.add("cube", (byte) 6);
  keywords.add("package", (byte) 6);
  keywords.add("body", (byte) 6);
  keywords.add("return", (byte) 6);
  keywords.add("open", (byte) 6);
  keywords.add("fetch", (byte) 6);
  keywords.add("close", (byte) 6);
  keywords.add("exception", (byte) 6);
  keywords.add("others", (byte) 6);
  keywords.add("when", (byte) 6);
  keywords.add("exit", (byte) 6);
  keywords.add("end", (byte) 6);
  // ';' does not end a word in markTokensImpl, so "end;" is looked up as one word and needs its
  // own entry.
  keywords.add("end;", (byte) 6);
  keywords.add("loop", (byte) 6);
  keywords.add("loop;", (byte) 6);
  keywords.add("if", (byte) 6);
  keywords.add("if;", (byte) 6);
  keywords.add("then", (byte) 6);
  keywords.add("else", (byte) 6);
  keywords.add("elsif", (byte) 6);
  keywords.add("for", (byte) 6);
  keywords.add("while", (byte) 6);
  keywords.add("do", (byte) 6);
  keywords.add("commit", (byte) 6);
  keywords.add("commit;", (byte) 6);
  keywords.add("rollback", (byte) 6);
  keywords.add("rollback;", (byte) 6);
  keywords.add("savepoint", (byte) 6);
  keywords.add("execute", (byte) 6);
  keywords.add("immediate", (byte) 6);
  keywords.add("merge", (byte) 6);
  keywords.add("timestamp", (byte) 6);
  keywords.add("with", (byte) 6);
  keywords.add("time", (byte) 6);
  keywords.add("zone", (byte) 6);
  keywords.add("local", (byte) 6);
  keywords.add("interval", (byte) 6);
  keywords.add("year", (byte) 6);
  keywords.add("to", (byte) 6);
  keywords.add("month", (byte) 6);
  keywords.add("day", (byte) 6);
  keywords.add("second", (byte) 6);
  keywords.add("coalesce", (byte) 6);
  keywords.add("hash", (byte) 6);
  keywords.add("parrallel_enabled", (byte) 6);
  keywords.add("cluster", (byte) 6);
  keywords.add("range", (byte) 6);
  keywords.add("any", (byte) 6);
  keywords.add("forall", (byte) 6);
  keywords.add("any", (byte) 6);
  keywords.add("partition", (byte) 6);
  keywords.add("pipelined", (byte) 6);
  keywords.add("bulk", (byte) 6);
  keywords.add("collection", (byte) 6);
  keywords.add("any", (byte) 6);
  keywords.add("sys_refcursor", (byte) 6);
  keywords.add("case", (byte) 6);
  keywords.add("pipe", (byte) 6);
  keywords.add("range", (byte) 6);
  keywords.add("varray", (byte) 6);
  keywords.add("save", (byte) 6);
  keywords.add("exceptions", (byte) 6);

  // SQL keywords
  keywords.add("distinct", (byte) 7);
  keywords.add("unique", (byte) 7);
  keywords.add("type", (byte) 7);
  keywords.add("constant", (byte) 7);
  keywords.add("rowtype", (byte) 7);
  keywords.add("found", (byte) 7);
  keywords.add("notfound", (byte) 7);
  keywords.add("select", (byte) 7);
  keywords.add("from", (byte) 7);
  keywords.add("where", (byte) 7);
  keywords.add("order", (byte) 7);
  keywords.add("like", (byte) 7);
  keywords.add("by", (byte) 7);
  keywords.add("group", (byte) 7);
  keywords.add("exists", (byte) 7);
  keywords.add("null", (byte) 7);
  keywords.add("null;", (byte) 7);
  keywords.add("not", (byte) 7);
  keywords.add("and", (byte) 7);
  keywords.add("insert", (byte) 7);
  keywords.add("delete", (byte) 7);
  keywords.add("drop", (byte) 7);
  keywords.add("alter", (byte) 7);
  keywords.add("truncate", (byte) 7);
  keywords.add("into", (byte) 7);
  keywords.add("update", (byte) 7);
  keywords.add("on", (byte) 7);
  keywords.add("set", (byte) 7);
  keywords.add("isolation", (byte) 7);
  keywords.add("transaction", (byte) 7);
  keywords.add("serializable", (byte) 7);
  keywords.add("pragma", (byte) 7);
  keywords.add("autonomous_transaction", (byte) 7);
  keywords.add("level", (byte) 7);
  keywords.add("authid", (byte) 7);
  keywords.add("current_user", (byte) 7);
  keywords.add("values", (byte) 7);
  keywords.add("UNION", (byte) 7);
  keywords.add("all", (byte) 7);
  keywords.add("minus", (byte) 7);
  keywords.add("outer", (byte) 7);
  keywords.add("natural", (byte) 7);
  keywords.add("left", (byte) 7);
  keywords.add("right", (byte) 7);
  keywords.add("inner", (byte) 7);
  keywords.add("join", (byte) 7);
  keywords.add("using", (byte) 7);
  keywords.add("cross", (byte) 7);
  keywords.add("connect", (byte) 7);
  keywords.add("prior", (byte) 7);
  keywords.add("all", (byte) 7);
  keywords.add("first", (byte) 7);

  // data types and built-in values
  keywords.add("number", (byte) 8);
  keywords.add("date", (byte) 8);
  keywords.add("varchar2", (byte) 8);
  keywords.add("long", (byte) 8);
  keywords.add("integer", (byte) 8);
  keywords.add("char", (byte) 8);
  keywords.add("user", (byte) 8);
  keywords.add("sqlerrm", (byte) 8);
  keywords.add("sqlcode", (byte) 8);

  // comments, literals and operators
  keywords.add("--", (byte) 1);
  keywords.add("\'", (byte) 3);
  keywords.add(";", (byte) 3);
  keywords.add("||", (byte) 9);
  keywords.add("brk;", (byte) 10);

  // Lookups ignore case, so "UNION" also matches "union".
  keywords.setIgnoreCase(true);
  }

  /**
   * Token state is NULL for plain text, COMMENT1 inside a block comment and LITERAL1 inside a
   * literal. The returned state is passed to the next line, so an open comment or literal continues
   * there. For "select x" at offset 0, the space adds "select" (6 chars, KEYWORD2). At the end,
   * " x" is added as 2 chars of NULL.
   */
  public byte markTokensImpl(byte token, Segment line, int lineIndex) {
    int offset = line.offset;
    lastKeyword = offset;
    lastOffset = offset;
    lineOffset = offset;
    // end position of the line in the array
    length = line.count + lineOffset;
    loop: for (int i = lineOffset; i < length; i++) {
      switch (line.array[i]) {
        case '\t':
        case ' ':
          // Whitespace only ends a word; it stays in the pending plain text.
          if (token == Token.NULL) {
            markKeyword(line, i, false);
          }
          break;
        case '!':
          // The length check keeps i + 1 inside the line. Only the '!' is added here; the
          // following '=', '<' or '>' is handled by its own case.
          if (isTSQL && token == Token.NULL && length - i >= 2
              && (line.array[i + 1] == '=' || line.array[i + 1] == '<' || line.array[i + 1] == '>')) {
            markKeyword(line, i);
            addToken(1, Token.OPERATOR);
            lastOffset = i + 1;
          }
          break;
        case '"':
        case '\'':
          if (token == Token.NULL) {
            token = Token.LITERAL1;
            // remember which quote opened the literal
            literalChar = line.array[i];
            addToken(i - lastOffset, Token.NULL);
            lastOffset = i;
            break;
          }
          if (token == Token.LITERAL1 && literalChar == line.array[i]) {
            token = Token.NULL;
            literalChar = '\0';
            // The closing quote is included in the literal token.
            addToken(i + 1 - lastOffset, Token.LITERAL1);
            lastOffset = i + 1;
          }
          break;
        case '%':
        case '&':
        case '+':
        case '<':
        case '=':
        case '>':
        case '^':
        case '|':
        case '~':
          if (token == Token.NULL) {
            markKeyword(line, i);
            addToken(1, Token.OPERATOR);
            lastOffset = i + 1;
          }
          break;
        case '(':
        case ')':
        case ',':
        case '.':
          if (token == Token.NULL) {
            markKeyword(line, i);
            addToken(1, Token.NULL);
            lastOffset = i + 1;
          }
          break;
        case '*':
          // end of a block comment
          if (token == Token.COMMENT1 && length - i >= 2 && line.array[i + 1] == '/') {
            token = Token.NULL;
            // Skips the '/' so it is not read again as a division operator.
            i++;
            addToken(i + 1 - lastOffset, Token.COMMENT1);
            lastOffset = i + 1;
            break;
          }
          if (token == Token.NULL) {
            markKeyword(line, i);
            addToken(1, Token.OPERATOR);
            lastOffset = i + 1;
          }
          break;
        case '-':
          if (token == Token.NULL) {
            // "--" comments out the rest of the line
            if (length - i >= 2 && line.array[i + 1] == '-') {
              markKeyword(line, i);
              // Everything from "--" to the end of the line becomes one comment token. The state
              // stays NULL, so the next line starts as plain text.
              addToken(length - i, Token.COMMENT1);
              lastOffset = length;
              // no word is left for the end-of-line check
              lastKeyword = length;
              break loop;
            }
            markKeyword(line, i);
            addToken(1, Token.OPERATOR);
            lastOffset = i + 1;
          }
          break;
        case '/':
          if (token == Token.NULL) {
            // start of a block comment
            if (length - i >= 2 && line.array[i + 1] == '*') {
              markKeyword(line, i);
              token = Token.COMMENT1;
              lastOffset = i;
              i++;
              break;
            }
            markKeyword(line, i);
            addToken(1, Token.OPERATOR);
            lastOffset = i + 1;
          }
          break;
        case ':':
          if (token == Token.NULL) {
            // All pending text up to and including the colon becomes one LABEL token. lastKeyword
            // is not moved.
            addToken(i + 1 - lastOffset, Token.LABEL);
            lastOffset = i + 1;
          }
          break;
        case '[':
          // bracketed identifiers are marked like literals
          if (token == Token.NULL) {
            markKeyword(line, i);
            token = Token.LITERAL1;
            literalChar = '[';
            lastOffset = i;
          }
          break;
        case ']':
          // Only a '[' literal is closed by ']'; a ']' inside a quoted literal is ignored.
          if (token == Token.LITERAL1 && literalChar == '[') {
            token = Token.NULL;
            literalChar = '\0';
            addToken(i + 1 - lastOffset, Token.LITERAL1);
            lastOffset = i + 1;
          }
          break;
        default:
          break;
      }
    }

    // A word that runs to the end of the line has no delimiter after it, so it is checked here.
    if (token == Token.NULL) {
      markKeyword(line, length, false);
    }

    if (lastOffset != length) {
      // Leftover text takes the current state's id, so an unclosed literal or comment is marked
      // through the end of the line.
      addToken(length - lastOffset, token);
    }

   return token;

  }

  protected boolean isTSQL = false;
  private KeywordMap keywords;
  private char literalChar = '\0';

  private void markKeyword(Segment line, int i) {
    markKeyword(line, i, true);
  }

  // Adds the word between lastKeyword and i as a token if it is a keyword;
  // with addNullToken set, any plain text left before i is added too
  private void markKeyword(Segment line, int i, boolean addNullToken) {
    int tokenLen = i - lastKeyword;
    byte id = keywords.lookup(line, lastKeyword, tokenLen);

    if (id != Token.NULL) {
      if (lastKeyword != lastOffset) {
        addToken(lastKeyword - lastOffset, Token.NULL);
      }
      addToken(tokenLen, id);
      lastOffset = i;
    }
    lastKeyword = i + 1;

    if (addNullToken && lastOffset < i) {
      addToken(i - lastOffset, Token.NULL);
    }
  }


}
