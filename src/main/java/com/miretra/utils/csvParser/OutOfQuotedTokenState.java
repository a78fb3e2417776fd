package com.miretra.utils.csvParser;

import java.util.ArrayList;

/**
 * Represents the state of the CSV parsing machine right after a quoted token
 * has been completed.  It behaves like OutOfTokenState except that a comma
 * does not add an empty token.
 */
public final class OutOfQuotedTokenState extends OutOfTokenState
{
    private static ParserState instance;

    private OutOfQuotedTokenState()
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
            instance = new OutOfQuotedTokenState();
        }
        return instance;
    }

    /**
     * Ignores the comma that follows a completed quoted token.  This method
     * simply overrides the processComma method of the OutOfTokenState.
     *
     * @param tokens ArrayList of complete tokens
     */
    @Override
    protected void processComma(ArrayList tokens)
    {
    }
}
