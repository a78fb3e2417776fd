package com.miretra.utils.csvParser;

import java.util.ArrayList;

/**
 * Represents the state of the CSV parsing machine when parsing characters
 * outside of a token.  From this state a quote starts a quoted token, a comma
 * adds an empty token, whitespace is skipped, and any other character starts
 * a new non-quoted token.
 */
public class OutOfTokenState extends ParserState
{
    private static ParserState instance;

    protected OutOfTokenState()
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
            instance = new OutOfTokenState();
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
        // Unboxing fails if input is empty, so this state relies on the caller's non-empty check.
        char nextChar = stripOutFirstCharacter(input);

        if (nextChar == QUOTE) {
            parserState = InQuotedTokenState.getInstance();
        } else if (nextChar == COMMA) {
            // A comma here means the previous field was empty, or the delimiter after a quoted
            // token in the subclass; which one is decided by processComma.
            processComma(tokens);

            // Returns the base instance, so after a comma even the quoted-token subclass falls
            // back to normal comma handling.
            parserState = OutOfTokenState.getInstance();
        } else if ((nextChar == ' ') ||
                   (nextChar == '\t') ||
                   (nextChar == '\r') ||
                   (nextChar == '\n'))
        {
            //ignore the whitespace while OutOfTokenState
            parserState = this;
        } else {
            //non-quote, non-comma, non-whitespace character encountered
            partialToken.append(nextChar);

            parserState = InNonQuotedTokenState.getInstance();
        }
        return parserState;
    }

    /**
     * Processes a comma character found while out of a token.
     *
     * @param tokens ArrayList of complete tokens
     */
    protected void processComma(ArrayList tokens)
    {
        //a comma found outside of any token marks an empty field, so an
        //empty string is added as the next token.
        tokens.add("");
    }
}
