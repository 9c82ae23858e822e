/*
 * Holds one answer choice of a question, linked by question id and identified by choice id. The
 * ids are boxed Longs and stay null until they are set, while isSelected starts false and changes
 * only through setSelected.
 */
package com.selralin.services.model;

import java.io.Serializable;

public class Choice implements Serializable
{
  private static final long serialVersionUID = 1L;
  private Long questionID;
  private Long choiceID;
  private String choice;
  private boolean isSelected;
  
  public Long getQuestionID()
  {
    return questionID;
  }
  public void setQuestionID(Long questionId)
  {
    this.questionID = questionId;
  }
  public String getChoice()
  {
    return choice;
  }
  public void setChoice(String choice)
  {
    this.choice = choice;
  }
  public Long getChoiceID()
  {
    return choiceID;
  }
  public void setChoiceID(Long choiseId)
  {
    this.choiceID = choiseId;
  }
  public boolean isSelected()
  {
    return isSelected;
  }
  public void setSelected(boolean isSelected)
  {
    this.isSelected = isSelected;
  }

}
