/*
 * Splits SQL text into colored tokens one line at a time. A per-character switch handles quotes,
 * brackets, comment markers and operator characters, while the words between delimiters are looked
 * up in the keyword map filled by the constructor. markTokensImpl walks the line and calls
 * markKeyword each time a delimiter ends a word. Both share two cursor fields: lastOffset, the
 * start of text not yet emitted, and lastKeyword, the start of the current word. The token state
 * returned for one line is the starting state of the next, and the quote that opened a literal is
 * kept in a field between calls.
 */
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
   * Array index where the current line starts; set at the top of each call and used only to start
   * the scan.
   */
  private int lineOffset;
  /**
   * Start of text not yet emitted as a token; token lengths are measured from it, so it must be
   * moved past each emitted piece or those characters are counted twice.
   */
  private int lastOffset;
  /**
   * Start of the word being collected; markKeyword looks up the text from here up to the
   * delimiter, then moves it just past the delimiter.
   */
  private int lastKeyword;
  /**
   * Exclusive end index of the line in the shared array, equal to line.offset plus line.count.
   */
  private int length;

  /**
   * Plain SQL rules: without the T-SQL flag a '!' is left as ordinary pending text.
   */
  public SQLTokenMarker(KeywordMap keywords) {
    this(keywords, false);
  }

  /**
   * Entries are added to the map that is passed in, so the caller's map is changed and is the one
   * used for lookups; tsql only changes how '!' is handled.
   */
  public SQLTokenMarker(KeywordMap keywords, boolean tsql) {
  this.keywords = keywords;
  isTSQL = tsql;

  // PL/SQL keywords
  keywords.add("begin", Token.KEYWORD1);
  keywords.add("declare", Token.KEYWORD1);
  keywords.add("create", Token.KEYWORD1);
  keywords.add("or", Token.KEYWORD1);
  keywords.add("replace", Token.KEYWORD1);
  keywords.add("is", Token.KEYWORD1);
  keywords.add("in", Token.KEYWORD1);
  keywords.add("nocopy", Token.KEYWORD1);
  keywords.add("out", Token.KEYWORD1);
  keywords.add("as", Token.KEYWORD1);
  keywords.add("cursor", Token.KEYWORD1);
  keywords.add("cursor(", Token.KEYWORD1);
  keywords.add("ref", Token.KEYWORD1);
  keywords.add("trigger", Token.KEYWORD1);
  keywords.add("procedure", Token.KEYWORD1);
  keywords.add("function", Token.KEYWORD1);
  keywords.add("table", Token.KEYWORD1);
  keywords.add("view", Token.KEYWORD1);
  keywords.add("index", Token.KEYWORD1);
  keywords.add("synonym", Token.KEYWORD1);
  keywords.add("dblink", Token.KEYWORD1);
  keywords.add("public", Token.KEYWORD1);
  keywords.add("constraint", Token.KEYWORD1);
  keywords.add("check", Token.KEYWORD1);
  keywords.add("unique", Token.KEYWORD1);
  keywords.add("primary", Token.KEYWORD1);
  keywords.add("foreign", Token.KEYWORD1);
  keywords.add("referential", Token.KEYWORD1);
  keywords.add("rollup", Token.KEYWORD1);
  keywords.add("cube", Token.KEYWORD1);
  keywords.add("package", Token.KEYWORD1);
  keywords.add("body", Token.KEYWORD1);
  keywords.add("return", Token.KEYWORD1);
  keywords.add("open", Token.KEYWORD1);
  keywords.add("fetch", Token.KEYWORD1);
  keywords.add("close", Token.KEYWORD1);
  keywords.add("exception", Token.KEYWORD1);
  keywords.add("others", Token.KEYWORD1);
  keywords.add("when", Token.KEYWORD1);
  keywords.add("exit", Token.KEYWORD1);
  keywords.add("end", Token.KEYWORD1);
  // ';' is not a delimiter in markTokensImpl, so a word followed directly by a semicolon reaches
  // the lookup with the semicolon attached; entries such as "end;" let those words still be
  // marked.
  keywords.add("end;", Token.KEYWORD1);
  keywords.add("loop", Token.KEYWORD1);
  keywords.add("loop;", Token.KEYWORD1);
  keywords.add("if", Token.KEYWORD1);
  keywords.add("if;", Token.KEYWORD1);
  keywords.add("then", Token.KEYWORD1);
  keywords.add("else", Token.KEYWORD1);
  keywords.add("elsif", Token.KEYWORD1);
  keywords.add("for", Token.KEYWORD1);
  keywords.add("while", Token.KEYWORD1);
  keywords.add("do", Token.KEYWORD1);
  keywords.add("commit", Token.KEYWORD1);
  keywords.add("commit;", Token.KEYWORD1);
  keywords.add("rollback", Token.KEYWORD1);
  keywords.add("rollback;", Token.KEYWORD1);
  keywords.add("savepoint", Token.KEYWORD1);
  keywords.add("execute", Token.KEYWORD1);
  keywords.add("immediate", Token.KEYWORD1);
  keywords.add("merge", Token.KEYWORD1);
  keywords.add("timestamp", Token.KEYWORD1);
  keywords.add("with", Token.KEYWORD1);
  keywords.add("time", Token.KEYWORD1);
  keywords.add("zone", Token.KEYWORD1);
  keywords.add("local", Token.KEYWORD1);
  keywords.add("interval", Token.KEYWORD1);
  keywords.add("year", Token.KEYWORD1);
  keywords.add("to", Token.KEYWORD1);
  keywords.add("month", Token.KEYWORD1);
  keywords.add("day", Token.KEYWORD1);
  keywords.add("second", Token.KEYWORD1);
  keywords.add("coalesce", Token.KEYWORD1);
  keywords.add("hash", Token.KEYWORD1);
  keywords.add("parrallel_enabled", Token.KEYWORD1);
  keywords.add("cluster", Token.KEYWORD1);
  keywords.add("range", Token.KEYWORD1);
  keywords.add("any", Token.KEYWORD1);
  keywords.add("forall", Token.KEYWORD1);
  keywords.add("any", Token.KEYWORD1);
  keywords.add("partition", Token.KEYWORD1);
  keywords.add("pipelined", Token.KEYWORD1);
  keywords.add("bulk", Token.KEYWORD1);
  keywords.add("collection", Token.KEYWORD1);
  keywords.add("any", Token.KEYWORD1);
  keywords.add("sys_refcursor", Token.KEYWORD1);
  keywords.add("case", Token.KEYWORD1);
  keywords.add("pipe", Token.KEYWORD1);
  keywords.add("range", Token.KEYWORD1);
  keywords.add("varray", Token.KEYWORD1);
  keywords.add("save", Token.KEYWORD1);
  keywords.add("exceptions", Token.KEYWORD1);

  // SQL keywords
  keywords.add("distinct", Token.KEYWORD2);
  keywords.add("unique", Token.KEYWORD2);
  keywords.add("type", Token.KEYWORD2);
  keywords.add("constant", Token.KEYWORD2);
  keywords.add("rowtype", Token.KEYWORD2);
  keywords.add("found", Token.KEYWORD2);
  keywords.add("notfound", Token.KEYWORD2);
  keywords.add("select", Token.KEYWORD2);
  keywords.add("from", Token.KEYWORD2);
  keywords.add("where", Token.KEYWORD2);
  keywords.add("order", Token.KEYWORD2);
  keywords.add("like", Token.KEYWORD2);
  keywords.add("by", Token.KEYWORD2);
  keywords.add("group", Token.KEYWORD2);
  keywords.add("exists", Token.KEYWORD2);
  keywords.add("null", Token.KEYWORD2);
  keywords.add("null;", Token.KEYWORD2);
  keywords.add("not", Token.KEYWORD2);
  keywords.add("and", Token.KEYWORD2);
  keywords.add("insert", Token.KEYWORD2);
  keywords.add("delete", Token.KEYWORD2);
  keywords.add("drop", Token.KEYWORD2);
  keywords.add("alter", Token.KEYWORD2);
  keywords.add("truncate", Token.KEYWORD2);
  keywords.add("into", Token.KEYWORD2);
  keywords.add("update", Token.KEYWORD2);
  keywords.add("on", Token.KEYWORD2);
  keywords.add("set", Token.KEYWORD2);
  keywords.add("isolation", Token.KEYWORD2);
  keywords.add("transaction", Token.KEYWORD2);
  keywords.add("serializable", Token.KEYWORD2);
  keywords.add("pragma", Token.KEYWORD2);
  keywords.add("autonomous_transaction", Token.KEYWORD2);
  keywords.add("level", Token.KEYWORD2);
  keywords.add("authid", Token.KEYWORD2);
  keywords.add("current_user", Token.KEYWORD2);
  keywords.add("values", Token.KEYWORD2);
  keywords.add("UNION", Token.KEYWORD2);
  keywords.add("all", Token.KEYWORD2);
  keywords.add("minus", Token.KEYWORD2);
  keywords.add("outer", Token.KEYWORD2);
  keywords.add("natural", Token.KEYWORD2);
  keywords.add("left", Token.KEYWORD2);
  keywords.add("right", Token.KEYWORD2);
  keywords.add("inner", Token.KEYWORD2);
  keywords.add("join", Token.KEYWORD2);
  keywords.add("using", Token.KEYWORD2);
  keywords.add("cross", Token.KEYWORD2);
  keywords.add("connect", Token.KEYWORD2);
  keywords.add("prior", Token.KEYWORD2);
  keywords.add("all", Token.KEYWORD2);
  keywords.add("first", Token.KEYWORD2);

  // data types and built-in values
  keywords.add("number", Token.KEYWORD3);
  keywords.add("date", Token.KEYWORD3);
  keywords.add("varchar2", Token.KEYWORD3);
  keywords.add("long", Token.KEYWORD3);
  keywords.add("integer", Token.KEYWORD3);
  keywords.add("char", Token.KEYWORD3);
  keywords.add("user", Token.KEYWORD3);
  keywords.add("sqlerrm", Token.KEYWORD3);
  keywords.add("sqlcode", Token.KEYWORD3);

  // comments, literals and operators
  keywords.add("--", Token.COMMENT1);
  keywords.add("\'", Token.LITERAL1);
  keywords.add(";", Token.LITERAL1);
  keywords.add("||", Token.OPERATOR);
  keywords.add("brk;", Token.INVALID);

  // Set after the adds; lookups then match regardless of letter case, so "SELECT" and "select" are
  // treated alike.
  keywords.setIgnoreCase(true);
  }

  /**
   * Token state is NULL for plain text, COMMENT1 inside a block comment and LITERAL1 inside a
   * literal. The returned state is passed to the next line, so an open comment or literal continues
   * there. For "select x" at offset 0, the space adds "select" (6 chars, KEYWORD2). At the end,
   * " x" is added as 2 chars of NULL.
   */
  public byte markTokensImpl(byte token, Segment line, int lineIndex) {
    // The Segment points into a shared array, so every index below is an array position, not a
    // position within the line.
    int offset = line.offset;
    lastKeyword = offset;
    lastOffset = offset;
    lineOffset = offset;
    // end position of the line in the array
    length = line.count + lineOffset;
    // The label lets the "--" case leave the whole scan, not just the switch.
    loop: for (int i = lineOffset; i < length; i++) {
      switch (line.array[i]) {
        case '\t':
        case ' ':
          // Only a keyword is emitted here, while plain text stays pending, so runs of ordinary
          // words and spaces merge into one NULL token. For "a b" the space looks up "a", finds
          // nothing and only moves lastKeyword to 2.
          if (token == Token.NULL) {
            markKeyword(line, i, false);
          }
          break;
        case '!':
          // The bounds check keeps i + 1 inside the line. Only the '!' is emitted; the next '=',
          // '<' or '>' becomes its own one-character operator in the operator case.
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
            // Plain text before the quote is flushed as NULL; a word directly before the quote is
            // not looked up first.
            addToken(i - lastOffset, Token.NULL);
            lastOffset = i;
            break;
          }
          // Only the quote that opened the literal closes it, so an apostrophe inside a
          // double-quoted string does not end it.
          if (token == Token.LITERAL1 && literalChar == line.array[i]) {
            token = Token.NULL;
            literalChar = '\0';
            // The length includes the closing quote: for 'ab' opened at 0 and closed at 3 it is 3
            // + 1 - 0 = 4.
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
          // For "a+b" at offset 0, the lookup of "a" fails, so "a" is flushed as 1 char of NULL,
          // then "+" as 1 char of OPERATOR, and lastOffset becomes 2.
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
            // These characters still end a word, so in "t.col" the dot looks up "t", but the
            // character itself is emitted as plain text.
            addToken(1, Token.NULL);
            lastOffset = i + 1;
          }
          break;
        case '*':
          // end of a block comment
          if (token == Token.COMMENT1 && length - i >= 2 && line.array[i + 1] == '/') {
            token = Token.NULL;
            // Skipping the '/' keeps it from being read again as a new operator.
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
              // After this, lastOffset equals length, so the end-of-line steps add nothing more.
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
            // Any pending word or text is flushed first so the literal starts exactly at '['.
            markKeyword(line, i);
            token = Token.LITERAL1;
            // With '[' stored, quotes inside the brackets do not end the literal; only ']' does.
            literalChar = '[';
            lastOffset = i;
          }
          break;
        case ']':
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

    // The last word of the line has no delimiter after it, so it is checked here with length as
    // its end.
    if (token == Token.NULL) {
      markKeyword(line, length, false);
    }

    // Text still pending keeps the current state, so an unclosed comment or literal is marked to
    // the end of the line.
    if (lastOffset != length) {
      addToken(length - lastOffset, token);
    }

   return token;

  }

  /**
   * Protected so that subclasses can switch the T-SQL operator handling.
   */
  protected boolean isTSQL = false;
  private KeywordMap keywords;
  /**
   * Kept across calls: a literal left open on one line is closed on a later line by the quote
   * stored by the earlier call.
   */
  private char literalChar = '\0';

  /**
   * Most delimiters use this form, which also flushes plain text before the delimiter.
   */
  private void markKeyword(Segment line, int i) {
    markKeyword(line, i, true);
  }

  // Adds the word between lastKeyword and i as a token if it is a keyword;
  // with addNullToken set, any plain text left before i is added too
  private void markKeyword(Segment line, int i, boolean addNullToken) {
    // The length is 0 when two delimiters are adjacent, because lastKeyword already points at i.
    int tokenLen = i - lastKeyword;
    byte id = keywords.lookup(line, lastKeyword, tokenLen);

    if (id != Token.NULL) {
      // Plain text before the keyword is emitted first so the tokens stay in text order.
      if (lastKeyword != lastOffset) {
        addToken(lastKeyword - lastOffset, Token.NULL);
      }
      addToken(tokenLen, id);
      // The delimiter at i stays pending; callers that emit it move lastOffset past it.
      lastOffset = i;
    }
    // i + 1 skips the delimiter, so the next word starts after it.
    lastKeyword = i + 1;

    // lastOffset is not advanced here; every caller that passes true then emits its own token and
    // sets lastOffset at or beyond i.
    if (addNullToken && lastOffset < i) {
      addToken(i - lastOffset, Token.NULL);
    }
  }


}
