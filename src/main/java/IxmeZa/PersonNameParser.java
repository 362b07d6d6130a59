package IxmeZa;

class PersonNameParser {

private String firstName, middleName, lastName, title, fullName;
//Constructors
public PersonNameParser(){
  firstName  = "";
  middleName = "";
  lastName   = "";
  title      = "";
  fullName   = "";
}

//Public methods for accessing the name components
public String getFirstName(){
  return firstName;
}
public String getMiddleName(){
  return middleName;
}
public String getLastName(){
  return lastName;
}
public String getTitle(){
  return title;
}
public String getFullName(){
  return fullName;
}

//private methods

private int matchTitle(String inputStr, int pos){
  //try to match a title at position pos
  String slc;
  int titleLength = 0;
  slc = inputStr.toLowerCase() + "     ";

  if (StringUtil.substring(slc, pos, pos + 3).equals("mrs"))
    titleLength = 3;
  else if (StringUtil.substring(slc, pos, pos + 2).equals("mr"))
    titleLength = 2;
  else if (StringUtil.substring(slc, pos, pos + 2).equals("ms"))
    titleLength = 2;
  else if (StringUtil.substring(slc, pos, pos + 2).equals("dr"))
    titleLength = 2;
  else if (StringUtil.substring(slc, pos, pos + 4).equals("miss"))
    titleLength = 4;

  if (titleLength > 0){
    if ((slc.charAt(pos + titleLength) ==  '.') || (slc.charAt(pos + titleLength) ==  ' '))
      titleLength++;
    else
      titleLength = 0;
  }
  if ((titleLength > 0) && (titleLength > inputStr.length()))
    titleLength = inputStr.length();
  return titleLength;

}

private boolean isNameChar(char ch){
  //determine if a character is valid part of a name
  return (ch ==  '-' || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') ||
   ch ==  '.' || ch ==  ',');
}

private int countNameChars(String phrase, int start) throws NameParseException {
  //Count valid name characters in a string starting from start
  //A space ends the word; any other invalid character throws.
  int wordLength = 0;
  int i;
  for(i = start; i < phrase.length(); ++i ){
    if (phrase.charAt(i) ==  ' ')
      return wordLength;
    else if (!isNameChar(phrase.charAt(i)))
      throw new NameParseException();
    else
      wordLength++;
  }
  return wordLength;
}

private int skipSpaces(String phrase, int start){
  //skip spaces from start, return number of spaces.
  int spaceLength = 0;
  int i;
  for(i = start; i < phrase.length(); ++i ){
    if (phrase.charAt(i) !=  ' ')
      return spaceLength;
    else
      spaceLength++;
  }
  return spaceLength;
}


private void collectWords(String phrase, int pos, StringStack names)
 throws NameParseException {
  //extract words from position pos
  int wordLength;
  wordLength = countNameChars(phrase, pos);
  if (wordLength == 0)
    throw new NameParseException();
  names.push(
   StringUtil.substring(phrase, pos, pos + wordLength));
  pos += wordLength;   // move cursor

  do {
    pos += skipSpaces(phrase, pos);     // move cursor
    wordLength = countNameChars(phrase, pos);  // parse
    if (wordLength > 0) {
      names.push(
       StringUtil.substring(phrase, pos, pos +
       wordLength));
      pos += wordLength;  // move cursor
    }

  } while (wordLength > 0);
}

private void parseTitleAndWords(String namePart, int pos, StringStack names)
 throws NameParseException {
  int titleLength = 0;
  //try to match a title with the first word
  titleLength = matchTitle(namePart, pos);
  if (titleLength > 0) {
    title = StringUtil.substring(namePart, pos, pos + titleLength);
    pos += titleLength;   //move cursor
    pos += skipSpaces(namePart, pos); //move cursor
  }
  //process the rest of the words
  collectWords(namePart, pos, names);
}

private void splitName(String inputStr, StringStack names, StringStack surname) throws NameParseException {
  //splits a name given in the form Lastname, Firstname MiddleNames
  int firstComma = -1;

  //get rid of leading and trailing spaces
  inputStr = inputStr.trim();

  //Find the first comma
  firstComma = inputStr.indexOf(',');
  if (firstComma ==  -1) {  //there is no comma in the phrase

    // parse the given names part
    // name is given as one string
    parseTitleAndWords(inputStr, 0, names);

  } else {  //phrase contains comma, so split the strings

    String lastName =
     StringUtil.substring(inputStr, 0, firstComma);
    collectWords(lastName, 0, surname);

    String namePart = StringUtil.substringFrom(inputStr, firstComma + 1);
    parseTitleAndWords(namePart, skipSpaces(inputStr, firstComma + 1), names);
  }
}

private boolean isInitial(String word)
 {
 // criteria for a word to be an initial:
  if (word.length() > 2) return false;
  else if (word.length() == 0) return false;
  else if (word.length() == 1) return isNameChar(word.charAt(0));
  else
   return (isNameChar(word.charAt(0)) && (word.charAt(1) ==  '.'));
}

private void assignParts(StringStack names,StringStack surname)
 {
  int middleSurnamePos;
  boolean isMiddleSurname;

  firstName = "";
  middleName = "";  //make sure all vars are initialised
  lastName = "";

  if (surname.size > 0) {

    // use "surname" as the last name
    lastName = surname.join(0, surname.size - 1);
    if (names.size > 1) {
      if (isInitial(names.items[names.size - 1])) {
        // treat one letter words as initials
        middleName = names.items[names.size - 1];
        firstName = names.join(0, names.size - 2);
      } else {
        // Treat as additional first names
        firstName = names.join(0, names.size - 1);
      }
    } else //names.size <= 1
      firstName = names.join(0, names.size - 1);
  } else if (names.size > 2) {
    middleSurnamePos = names.size - 2;
    isMiddleSurname = false;

    while (!(isMiddleSurname) && (middleSurnamePos > 0)) {
      if (isInitial(names.items[middleSurnamePos])) {
        isMiddleSurname = true;
      } else
        middleSurnamePos--;
    }

    if (isMiddleSurname) {
      middleName = names.items[middleSurnamePos];
      firstName = names.join(0, middleSurnamePos - 1);
      lastName = names.join(middleSurnamePos +1, names.size - 1);
    } else {
      lastName = names.items[names.size - 1];
      firstName = names.join(0,names.size - 2);
    }
  } else if (names.size ==  2) {
    lastName = names.items[1];
    firstName = names.items[0];
  } else if (names.size ==  1) {
    if (title.equals(""))
      firstName = names.items[0];
    else
      lastName = names.items[0];
  }
}
//Public method parse
public boolean parse(String name){
  //name is accepted "as is".  It should be a full name containing surname
  //as well as first names.  If there is a comma, everything before the
  //first comma is the surname; otherwise the parts are assigned by position.
  //Returns false if the name could not be parsed.
  try{
    fullName = name;
    StringStack allNames = new StringStack();
    StringStack surname = new StringStack();
    title = "";

    //now parses any names.
    splitName(name, allNames, surname);

    //The next step is to assign parsed Parts to string
    assignParts(allNames, surname);
   return true;
  }
  catch(NameParseException ex){
    //keep the raw string as the first name
    firstName = name;
    middleName = "";
    lastName = "";
    title = "";
    return false;
  }
}
}
