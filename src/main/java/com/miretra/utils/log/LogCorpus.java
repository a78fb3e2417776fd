package com.miretra.utils.log;

import com.miretra.utils.XML;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.jdom.CDATA;
import org.jdom.Content;
import org.jdom.Element;

/**
 * 
 * Miretra Corpus Logger
 *        writes to xml logger
 * 
 */
public class LogCorpus
{
  public static final LogManager log = new LogManager(LogCorpus.class);  
  
  /** parameter list in output format */
  public static final String CLASS_NAME      = "Modality";
  public static final String START_TIME     = "StartTime";
  public static final String END_TIME       = "EndTime";
  public static final String CREATE_TIME    = "CreateTime";
  public static final String RESPONSE_TIME  = "ResponseTime";
  public static final String RESULT_TIME    = "ResultTime";
  public static final String INPUT          = "Input";
  public static final String OUTPUT         = "Output";
  public static final String USERNAME       = "UserName";
  public static final String SESSION_ID     = "SessionID";
  public static final String INTERPRETATION = "Interpretation";
  public static final String STATE          = "State";
  public static final String INTERPRETATION_FEEDBACK = "InterpretationFeedback";
  /** parameter listing for outputs */
  public static final String PARAMETER_LIST[] = 
  {
      CLASS_NAME,
      START_TIME,
      END_TIME,
      CREATE_TIME,
      RESPONSE_TIME,
      RESULT_TIME,
      INPUT,
      OUTPUT,
      USERNAME,
      SESSION_ID,
      INTERPRETATION,
      STATE,
      INTERPRETATION_FEEDBACK
      
  };
  
  /**
   * Error log
   */
  protected static LogManager errLog;
  
  

  /** *********************************************************
   *  Possible Error's
   * *********************************************************/
  private static final String UNABLE_TO_INTERPRET = "Unable to interpret";

  private static final String ERROR = "<error>";

  private static final String INPUT_TOO_AMBIGUOUS_PLEASE_REPHRASE = "Input too ambiguous. Please rephrase";
  
  private static final String UNABLE_TO_INTERPRET_TECHNICAL_DIFFICULTIES = 
                                                        "Unable to interpret input - technical difficulties";
  
  private static final String IGNORING_INPUT = "Ignoring input";

  private static final String NO_RESPONSE =  "No response";
  
  private static final String SESSION_REFUSED = "Session refused:";
  
  private static final String MIRETRA_DIRECT_ERROR_PAGE = "Miretra Direct Error Page";

  /** *******************************************
   * Possible States of a corpus
   * *******************************************/
  public static final String FAILURE = "failure";
  
  public static final String SUCCESS = "success";
  
  /** *******************************************
   * Class/Corpus Output
   * *******************************************/
  private String className = null;
  
  private long startTime = 0;
  
  private long endTime = 0;
  
  private String userName = "";
  
  private String interpretationFeedback = "";
  /**********************************************************
   *  Parameter Setter/Getter Methods
   ***********************************************************/
  /** saved info about the call */
  private Hashtable parameters = new Hashtable();
  
  /** **********************************************************************
   * <p>   
   * Creates a corpus log, recording the creation time and the class name.
   * </p>
   ***********************************************************************/
  public LogCorpus(Object   className)
  {
    // CREATE_TIME is set in the constructor, so response time measures from construction.
    this.set(this.CREATE_TIME, new Date());
    // The class name of the argument is stored, not its string value.
    this.set(this.CLASS_NAME, className.getClass().getName());
  } // LogCorpus(...)
  
  public LogCorpus(String   className)
  {
    this.set(this.CREATE_TIME, new Date());
    this.set(this.CLASS_NAME, className);
  } // LogCorpus(...)
  
  
  /** **********************************************************************
   * <p>
   * Sets a parameter to a value.<br>
   * Input is a pair, the parameter name and its 
   * corresponding value. If the parameter exists,
   * the value is overwritten.<br> <br>
   * </p>
   ***********************************************************************/
  public void set(String name, Object value)
  {
    // Stored before the checks below so that the derived fields can read the new value.
    this.parameters.put(name, value);
    // Setting END_TIME recomputes the response and result times, and setting OUTPUT recomputes
    // STATE. The derived fields are set through set() but fire no further triggers.
    if(name.equals(this.END_TIME))
    {
      addResponseTime();
    } // if(setting the end time)
    else if(name.equals(this.OUTPUT))
    {
      addState();
    } // else if(output being set)
  } // this.set(....)

  /** **********************************************************************
   * <p>  
   * Gets Value of Parameter Name.
   * </p>
   ***********************************************************************/
  public Object get(String name)
  {
    return this.parameters.get(name);
  }  
  
  /** **********************************************************************
   * <p>  
   * Sets start time to begin of tests
   * </p>
   ***********************************************************************/
  public void start()
  {
    this.set(this.START_TIME, new Date());
  } // this.start()
  
  /** **********************************************************************
   * <p>  
   * Sets end time to end of tests
   * </p>
   ***********************************************************************/
  public void end()
  {
    this.set(this.END_TIME, new Date());
  } // this.end()
  
  /** **********************************************************************
   * <p> 
   * Outputs PARAMETER_LIST in xml format.
   * </p>
   ***********************************************************************/
  public String toString()
  {
    // create root element
    Element el = new Element("MiretraCorpus");
    
    // grab the last added parameter
    for(int pos = PARAMETER_LIST.length-1; pos >= 0; pos--)
    {
      // create output xml element for parameter
      Element paramEl = new Element(PARAMETER_LIST[pos]);
      
      // grab corpus result value
      Object value = this.get(PARAMETER_LIST[pos]);
      // Parameters that were never set still produce an empty element.
      if(null != value)
      {
        /** ****************************************
         * Results have been previously stored in
         * CDATA format to parse user search terms
         * for possible Miretra acceptable xml, i.e.
         * to embed formatting such as bold
         * *****************************************/
        String resultString = value.toString();
        // Values with CDATA are parsed as XML, and their child nodes are moved under this element.
        if(resultString.indexOf("<![CDATA") >= 0)
        {
          try
          {
            // parse response
            Element results = XML.getElementFromString(resultString);
            List r = results.getContent();
            int size = r.size();
            for(int i = 0; i < size; i++)
            {
              // Index 0 is always taken, because removing a node shifts the rest down.
              Content result = (Content)r.get(0);
              results.removeContent(result);
              paramEl.addContent(result);
            } // for(loop through all results)
          } // try(convert response to xml if it is xml)
          catch(Exception e)
          {
            //* not good xml 
            paramEl.addContent(new CDATA("Error in XML output: " + e.toString()));
          } // catch(response not xml)
        } // if(value has CDATA in it)
        else
        {
          // not xml
          paramEl.addContent(new CDATA(resultString));
        } // else(result is not xml)
      } // if(null != value)
      // add to running result
      el.addContent(paramEl);
    } // for(looping through candidate responses)
    
    // return RESPONSES in xml form
    return XML.getStringFromElement(el);
  } // xml.toString()
  
  
  /** **********************************************************************
   * <p>  
   * Computes the state of the corpus based on the output.
   * </p>
   ***********************************************************************/
  protected void addState()
  {
    // default state
    String state = this.FAILURE;
    
    // grab the set output
    String output = (String)this.get(OUTPUT);
    // When there is no output, the state stays failure.
    if(null != output)
    {
      // determine state of corpus output
      state = this.determineStateOfCorpusOutput(output);
    } // if(output is non-null)
    
    // set the state
    this.set(this.STATE, state);
  } // this.addState()
  
  /** **********************************************************************
   * <p>  
   * Determine state of corpus output.
   * </p>
   ***********************************************************************/
  protected String determineStateOfCorpusOutput(String output)
  {
    // default failure
    String result = this.FAILURE;
    
    /** *****************************************************************
      * Compare given output to senarios that are deemed failures 
      * *****************************************************************/    
    if(output.equals(UNABLE_TO_INTERPRET))
    {
      // set for failure
    } // if(output is 'unable to interpret')
    else if (output.indexOf(ERROR) != -1)
    {
      // set for failure
    } // else if(output is an error)
    else if(output.equals(UNABLE_TO_INTERPRET_TECHNICAL_DIFFICULTIES))
    {
      // set for failure
    } // else if(output is unable to interpret an input due to technical difficulties)
    else if(output.equals(IGNORING_INPUT))
    {
      // set for failure
    } // else if(output is ignoring input)
    else if(output.equals(NO_RESPONSE))
    {
      // set for failure
    } // else if(output is no reposne)
    else if(output.equals(INPUT_TOO_AMBIGUOUS_PLEASE_REPHRASE))
    {
      // set for failure
    } // else if(output is too ambiguous)
    else if (output.indexOf(SESSION_REFUSED, 0) != -1)
    {
      // set for failure
    } // else if(output is session refused)
    else if (output.indexOf(MIRETRA_DIRECT_ERROR_PAGE) != -1)
    {
      // set for failure
    } // else if(Miretra page errors out)
    else
    {
      // set for success
      result = this.SUCCESS;
    } // else(output looks good)
    return result;
  } // this.determineStateOfCorpusString()
  
  /** **********************************************************************
   * <p>  
   * Computes the response and result time of a corpus based on 
   * its create, start and end time. Response time is endTime minus
   * createTime, result time is endTime minus startTime
   * </p>
   ***********************************************************************/
  public void addResponseTime()
  {
    // grab affected times
    Date create = (Date)this.get(this.CREATE_TIME);
    Date start = (Date)this.get(this.START_TIME);
    Date end = (Date)this.get(this.END_TIME);
    
    /** ***********************************************
     * Compute response time based on the following:
     *   
     * responseTime = endTime - createTime
     * resultTime = endTime - startTime
     * startTime = queryTime
     * endTime = receiveRepsonseTime
     * createTime = sendQueryTime
     ********************************************** */
    long resultTime = 0;
    long responseTime = 0;
    // A missing time leaves that duration at 0, so "0.0 seconds" can also mean not measured.
    if((null != create) && (null != end))
    {
      responseTime = (end.getTime() - create.getTime());
    }
    if((null != start) && (null != end))
    {
      resultTime = (end.getTime() - start.getTime());
    }
    // set response time
    StringBuffer sb = new StringBuffer();
    // Milliseconds are converted to seconds as a double, so 1500 ms becomes "1.5 seconds".
    sb.append((0.0 + responseTime)/ 1000.00);
    sb.append(" seconds");
    this.set(this.RESPONSE_TIME, sb.toString());
    // result time
    StringBuffer resultBuff = new StringBuffer();
    resultBuff.append((0.0+resultTime)/1000.0);
    resultBuff.append(" seconds");
    this.set(this.RESULT_TIME, resultBuff.toString());
    
    log.debug("response time = " + sb.toString());
  } // this.addResponseTime()
}
