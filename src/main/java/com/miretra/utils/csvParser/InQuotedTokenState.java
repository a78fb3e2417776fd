package com.miretra.utils.csvParser;

import java.util.ArrayList;

/**
 * Represents the state of the CSV parsing machine when parsing characters in a
 * quoted token.  In general, everything until the next quote is addded to the
 * token verbatim including newline, tab, and comma characters.  However, when
 * the next character is a quote character, the machine is put in an
 * OutOfQuotedTokenState unless there are no characters left to be processed,
 * in which case the state of the parsing machine would be OutOfTokenState.
 *
 * Inside a quoted token, the double quote (") character is escaped by
 * preceding it with a second double quote ("").
 */
public final class InQuotedTokenState extends ParserState
{
    private static ParserState instance;

    private InQuotedTokenState()
    {
        //singleton
    }

    /**
     * Returns an instance of this singleton class
     *
     * @return instance of this singleton class
     */
    public static ParserState getInstance()
    {
        if (instance == null) {
            instance = new InQuotedTokenState();
        }
        return instance;
    }

    /**
     * Processes the next characters of a CSV formatted string.  This method is
     * called until all characters are processed.
     *
     * @param input ArrayList of remaining characters of CSV formatted string.
     *   Each call to this method will remove the character that must be
     *   processed from the ArrayList.
     * @param tokens ArrayList of completed tokens for a given CSV formatted
     *   line
     * @param partialToken StringBuffer representing the token currently being
     *   built.
     *
     * @return ParserState representing the current state of the parser.
     */
    @Override
    public ParserState process(ArrayList input, ArrayList tokens,
                               StringBuffer partialToken)
    {
        ParserState parserState = null;
        Character nextChar = stripOutFirstCharacter(input);

        // A quote with nothing after it ends the line; the token is left in partialToken for
        // LineParser to add after the loop.
        if ((nextChar != null) && (nextChar.charValue() == QUOTE)) {
            if (input.size() == 0) {
                parserState = OutOfTokenState.getInstance();
            } else {
                // foundEndOfToken consumes the second quote of a doubled pair, so "" inside the
                // field appends a single quote character. For "a""b" the token becomes a"b.
                if (foundEndOfToken(input)) {
                    completePartialToken(partialToken, tokens);
                    parserState = OutOfQuotedTokenState.getInstance();
                } else {
                    partialToken.append(nextChar.charValue());

                    parserState = getInstance();
                }
            }
        } else {
            // nextChar is never null here, because LineParser only calls process while input is
            // non-empty.
            partialToken.append(nextChar.charValue());

            parserState = getInstance();
        }
        return parserState;
    }

    /**
     * Method that determines whether the end of a token has been reached or
     * whether a quote character is escaped.  If the next character is a quote
     * character, then that character is removed from input.
     *
     * @param input ArrayList of chracters from which the parser has read.
     *
     * @return boolean indicating whether the next character in input represents
     *   the end of a token.  If not, then that character is removed from input.
     */
    protected boolean foundEndOfToken(ArrayList input)
    {
        boolean foundEndOfToken = false;

        if (input.size() == 0) {
            foundEndOfToken = true;
        } else {
            Character nextChar = (Character)input.get(0);
            char c = nextChar.charValue();

            if (c == QUOTE) {
                //the quote is escaped by this second quote, so the token
                //continues
                foundEndOfToken = false;

                //remove the second quote character from the input
                stripOutFirstCharacter(input);
            } else {
                //the next character does not begin an escaped quote, so it
                //must be the end of a quoted string
                foundEndOfToken = true;
            }
        }
        return foundEndOfToken;
    }
}
