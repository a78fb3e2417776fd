package com.miretra.utils.csvParser;

import java.util.ArrayList;

/**
 * Represents the state of the CSV parsing machine when parsing characters in a
 * non-quoted token.  If a comma is encountered, the partial token will be
 * completed.  Otherwise, another character will be added to the token.
 */
public final class InNonQuotedTokenState extends ParserState
{
    private static ParserState instance;

    private InNonQuotedTokenState()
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
            instance = new InNonQuotedTokenState();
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
        // A null character means the input is exhausted; it is handled like a comma so the last
        // unquoted field is completed.
        Character nextChar = stripOutFirstCharacter(input);

        // Characters, including spaces after the value, are kept until the comma; only leading
        // whitespace is skipped by OutOfTokenState.
        if ((nextChar == null) || (nextChar.charValue() == COMMA)) {
            completePartialToken(partialToken, tokens);
            parserState = OutOfTokenState.getInstance();
        } else {
            partialToken.append(nextChar.charValue());

            parserState = getInstance();
        }
        return parserState;
    }
}
